package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdConfig2.AdConfigListener;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.DspType;

@LocalLogTag("UnityInterstitialAdEngine")
public class UnityInterstitialAdEngine extends BaseInterstitialEngine {

    public UnityInterstitialAdEngine(Context context, AdConfigListener config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.UNITY_INTERSTITIAL;
    }

    @Override
    public void loadAd(String key, InterstitialListener back) {
        // Checked first, because ad state is read from the SDK.
        if (!UnityAds.isInitialized()) {
            LocalLog.w(" Unity sdk not init");
            back.onError(" dsp not init");
            return;
        }
        // When the placement is not ready, neither onLoaded nor onError is called.
        if (UnityAds.isReady(getConfig().getPlacementId())) {
            back.onLoaded(new UnityInterstitialAdData(getConfig().getPlacementId(), key, back));
        }
    }

}
