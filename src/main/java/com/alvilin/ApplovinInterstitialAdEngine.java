/*
 * Requests one AppLovin interstitial per loadAd call for the config's zone and hands the result
 * straight to the caller's listener, keeping no ad of its own.
 */
package com.alvilin;

import android.content.Context;

import com.alvilin.AdConfig2.AdConfigItem;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

/**
 * Loads an AppLovin interstitial for the flow's zone through the SDK that AppLovinRewardAdManager
 * started.
 */
@LocalLogTag("ApplovinInterstitialAdEngine")
public class ApplovinInterstitialAdEngine extends AdEngine {

    public ApplovinInterstitialAdEngine(Context context, AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.APPLOVIN_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // Unlike the reward engine, a load before the SDK has started fails at once and does not
        // call init.
        if (!AppLovinRewardAdManager.getInstance().isInitialized()) {
            LocalLog.w(" AppLovin sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        // Each call requests a new ad for the zone; no result is kept here.
        AppLovinRewardAdManager.getInstance().getSdk().getAdService().loadNextAdForZoneId(getConfig().getPlacementId(), new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                LocalLog.d("AppLovin interstitial adReceived");
                // The load's listener also goes into the ad data, so the later close and click
                // reach the same caller.
                listener.onLoaded(new ApplovinInterstitialAdData(ad, slotId, listener));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LocalLog.d("AppLovin interstitial failedToReceiveAd " + errorCode);
                listener.onError("applovin error code " + errorCode);
            }
        });
    }
}
