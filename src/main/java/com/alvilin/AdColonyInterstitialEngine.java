/*
 * Loads an AdColony interstitial for one slot and reports each stage of it to an AdEngineListener.
 * It first checks that AdColonyRewardAdManager has configured the SDK. It then requests the zone
 * named by the flow's placement id. A fill is wrapped in AdColonyInterstitialAdData together with
 * the slot and zone. No fill becomes an error, and the close and click of the ad once shown go to
 * the same listener.
 */
package com.alvilin;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.alvilin.AdConfig2.AdConfigItem;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

/**
 * Requests an AdColony interstitial for the flow's zone. The SDK is configured by
 * AdColonyRewardAdManager; close and click come from the listener given with the request.
 */
@LocalLogTag("AdColonyInterstitialEngine")
public class AdColonyInterstitialEngine extends AdEngine {

    public AdColonyInterstitialEngine(Context context, AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADCOLONY_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // The reward manager's flag is the gate here because its configure call includes every
        // interstitial zone. When it is false, the listener gets the error at once and no request
        // is made.
        if (!AdColonyRewardAdManager.getInstance().isInitialized()) {
            LocalLog.w(" AdColony sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        // Kept final so that the anonymous listener below can log the zone and attach it to the ad
        // data.
        final String zoneId = getConfig().getPlacementId();
        AdColony.requestInterstitial(zoneId, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                LocalLog.d("AdColony interstitial filled " + zoneId);
                listener.onLoaded(new AdColonyInterstitialAdData(ad, slotId, zoneId));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                LocalLog.d("AdColony interstitial not filled " + zoneId);
                // The error names the zone that the SDK passes back, not the captured zoneId.
                listener.onError("AdColony request not filled, zone: " + zone.getZoneID());
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                listener.onClosed();
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                listener.onClicked();
            }
        });
    }
}
