/*
 * Wraps one ad that AppLovin delivered to ApplovinInterstitialAdEngine, tagged with its zone as
 * placement and the slot key it was loaded for. show builds a fresh interstitial dialog on the SDK
 * held by AppLovinRewardAdManager and forwards its hide and click events to the same
 * AdEngineListener that received the load.
 */
package com.alvilin;

import com.alvilin.AdEngine.AdEngineListener;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Interstitial shown through AppLovin. Its close and click come from the dialog that shows it.
 */
@LocalLogTag("ApplovinInterstitialAdData")
public class ApplovinInterstitialAdData extends AdData2 {
    private AppLovinAd ad;
    private AdEngineListener listener;

    public ApplovinInterstitialAdData(AppLovinAd ad, String key, AdEngineListener listener) {
        this.ad = ad;
        // The zone comes from the ad itself, not from the config item.
        placement = ad.getZoneId();
        platform = DspType.APPLOVIN_INTERSTITIAL.toString();
        slotId = key;
        this.listener = listener;
    }

    @Override
    public void show() {
        // A new dialog on each show, hosted by the no-display activity, so the listeners set here
        // belong to this show alone.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinRewardAdManager.getInstance().getSdk(), ComponentHolder.getNoDisplayActivity());
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                LocalLog.d(" on AppLovin Interstitial displayed");
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                LocalLog.d(" on AppLovin Interstitial hidden");
                // Only close and click are passed on; adDisplayed is just logged.
                listener.onClosed();
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                listener.onClicked();
            }
        });
        dialog.showAndRender(ad);
    }

    @Override
    public boolean isReady() {
        // A received ad stays ready; InterstitialAd.show takes it out of AdCache before showing it.
        return true;
    }
}
