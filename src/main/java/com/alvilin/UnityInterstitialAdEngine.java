/*
 * Interstitial engine for Unity. loadAd reports an error if the SDK is not initialized, and hands
 * back ad data only when the placement is already ready. When the placement is not ready, this
 * method makes no listener call.
 */
package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdConfig2.AdConfigItem;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.DspType;

@LocalLogTag("UnityInterstitialAdEngine")
public class UnityInterstitialAdEngine extends AdEngine {

    public UnityInterstitialAdEngine(Context context, AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.UNITY_INTERSTITIAL;
    }

    @Override
    public void loadAd(String key, AdEngineListener listener) {
        if (!UnityAds.isInitialized()) {
            LocalLog.w(" Unity sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        if (UnityAds.isReady(getConfig().getPlacementId())) {
            // The ad data keeps the same listener, so closes during show reach the listener that
            // asked for the load.
            listener.onLoaded(new UnityInterstitialAdData(getConfig().getPlacementId(), key, listener));
        }
    }

}
