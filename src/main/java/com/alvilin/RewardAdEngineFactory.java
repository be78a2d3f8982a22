/*
 * Maps a configured network name to a new reward engine for one flow item, handing it the caller's
 * load and show listeners so the engine reports to them directly. Each call constructs a new
 * engine object.
 */
package com.alvilin;

import android.content.Context;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

public class RewardAdEngineFactory {
  /**
   * Same exact, case-sensitive name matching as the interstitial factory, but against the reward
   * DspType values. Returns null for an unknown name, and the controller then notifies the
   * listeners and tries the next flow.
   */
  public static RewardAdEngine create(Context context, String name, AdConfig2.AdConfigItem config, AdLoadListener adLoadListener, AdShowListener adShowListener) {
    // A null name equals none of these values and falls through to null, the same as an unknown
    // name. A name that differs only in case also gets null.
    if (DspType.ADMOB_REWARD.toString().equals(name)) {
      return new AdmobRewardAdEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.MOPUB_REWARD.toString().equals(name)) {
      return new MopubRewardAdEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.FACEBOOK_REWARD.toString().equals(name)) {
      return new FacebookRewardAdEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.VUNGLE_REWARD.toString().equals(name)) {
      return new VungleRewardEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.UNITY_REWARD.toString().equals(name)) {
      return new UnityRewardAdEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.IRONSOURCE_REWARD.toString().equals(name)) {
      return new IronSourceRewardEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.APPLOVIN_REWARD.toString().equals(name)) {
      return new AppLovinRewardEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.ADCOLONY_REWARD.toString().equals(name)) {
      return new AdColonyRewardEngine(context, config, adLoadListener, adShowListener);
    }
    if (DspType.FYBER_REWARD.toString().equals(name)) {
      return new FyberRewardAdEngine(context, config, adLoadListener, adShowListener);
    }

    return null;
  }

}
