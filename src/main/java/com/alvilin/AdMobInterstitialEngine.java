/*
 * Loads one AdMob interstitial per call. If the AdMob SDK that AdmobRewardAdManager starts is up,
 * it builds an InterstitialAd for the flow's placement id, attaches a listener and loads a default
 * request. A successful load wraps the ad in AdMobInterstitialAdData for the slot, and a failure
 * reports the SDK error code. Clicks and closes on the shown ad reach the same AdEngineListener.
 */
package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mobi.melvono.base.DspType;

/**
 * Creates one AdMob interstitial per loadAd call and forwards its SDK events to the given
 * AdEngineListener. The SDK is started by AdmobRewardAdManager.
 */
@LocalLogTag("AdMobInterstitialEngine")
public class AdMobInterstitialEngine extends AdEngine {

    public AdMobInterstitialEngine(Context context, AdConfig2.AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // Without a started SDK the listener gets its error synchronously and no ad object is
        // created.
        if (!AdmobRewardAdManager.getInstance().isInitialized()) {
            LocalLog.w(" AdMob sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        // A new ad on each call, so each loaded ad's listener is bound to that call's slotId and
        // listener.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getConfig().getPlacementId());
        // The listener is attached before loadAd below, so the load result has somewhere to go.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LocalLog.d("AdMobInterstitial onAdLoaded");
                listener.onLoaded(new AdMobInterstitialAdData(interstitialAd, slotId, getConfig().getPlacementId()));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LocalLog.d("AdMobInterstitial onAdFailedToLoad: " + errorCode);
                listener.onError("admob error code " + errorCode);
            }

            @Override
            public void onAdClicked() {
                LocalLog.d("AdMobInterstitial onAdClicked");
                listener.onClicked();
            }

            @Override
            public void onAdClosed() {
                LocalLog.d("AdMobInterstitial onAdClosed");
                listener.onClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
