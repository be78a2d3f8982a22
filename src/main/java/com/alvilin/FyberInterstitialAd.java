/*
 * A handle to a loaded Fyber interstitial. The SDK keeps the ad in static state, so show gives the
 * stored listener to the manager and displays on the no-display activity, and isReady asks the SDK
 * directly.
 */
package com.alvilin;

import com.heyzap.sdk.ads.InterstitialAd;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

public class FyberInterstitialAd extends AdData2 {

    AdEngine.AdEngineListener callback;

    public FyberInterstitialAd(String placement, String slotId, AdEngine.AdEngineListener listener) {
        this.placement = placement;
        this.platform = DspType.FYBER_INTERSTITIAL.toString();
        this.slotId = slotId;
        this.callback = listener;
    }

    @Override
    public void show() {
        // The listener is handed over before display, so the manager has it when display events
        // arrive.
        FyberRewardAdManager.getInstance().setInterstitialListener(callback);
        InterstitialAd.display(ComponentHolder.getNoDisplayActivity());
    }

    @Override
    public boolean isReady() {
        return InterstitialAd.isAvailable();
    }
}
