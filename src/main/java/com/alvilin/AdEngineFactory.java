/*
 * Maps a configured network name to a new interstitial engine for one flow item. Names are matched
 * exactly and case-sensitively against each DspType's toString, in a fixed order.
 */
package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

@LocalLogTag("InterstitialAdEngineFactory")
public class AdEngineFactory {
  /**
   * Each call builds a new engine, so no engine object is shared between flows or loads. For
   * example, a name equal to DspType.VUNGLE_INTERSTITIAL.toString() yields a
   * VungleInterstitialEngine. A name that matches nothing, including null, yields null, which the
   * interstitial loader counts as a failed flow before moving on.
   */
  public static AdEngine create(Context context, String name, AdConfig2.AdConfigItem config) {
    LocalLog.d("createAdEngine " + name);

    if (DspType.ADMOB_INTERSTITIAL.toString().equals(name)) {
      return new AdMobInterstitialEngine(context, config);
    }

    if (DspType.FACEBOOK_INTERSTITIAL.toString().equals(name)) {
      return new FacebookInterstitialAdEngine(context, config);
    }

    if (DspType.MOPUB_INTERSTITIAL.toString().equals(name)) {
      return new MoPubInterstitialEngine(context, config);
    }

    if (DspType.VUNGLE_INTERSTITIAL.toString().equals(name)) {
      return new VungleInterstitialEngine(context, config);
    }

    if (DspType.UNITY_INTERSTITIAL.toString().equals(name)) {
      return new UnityInterstitialAdEngine(context, config);
    }

    if (DspType.IRONSOURCE_INTERSTITIAL.toString().equals(name)) {
      return new IronSourceInterstitialEngine(context, config);
    }

    if (DspType.APPLOVIN_INTERSTITIAL.toString().equals(name)) {
      return new ApplovinInterstitialAdEngine(context, config);
    }

    if (DspType.ADCOLONY_INTERSTITIAL.toString().equals(name)) {
      return new AdColonyInterstitialEngine(context, config);
    }

    if (DspType.FYBER_INTERSTITIAL.toString().equals(name)) {
      return new FyberInterstitialAdEngine(context, config);
    }

    return null;
  }

}
