/*
 * Requests a Vungle interstitial for the configured placement. Once the SDK reports it loaded,
 * wraps the placement, slot and listener in a VungleInterstitialAdData for the caller. It only
 * checks the shared VungleRewardAdManager's started flag and uses its own load callback, so it
 * never registers with the manager.
 */
package com.alvilin;

import android.content.Context;

import com.alvilin.AdConfig2.AdConfigItem;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

import mobi.melvono.base.DspType;

/**
 * Loads a Vungle interstitial for the flow's placement. The SDK is started by
 * VungleRewardAdManager; the close comes from the play callback of VungleInterstitialAdData.
 */
@LocalLogTag("VungleInterstitialEngine")
public class VungleInterstitialEngine extends AdEngine {

    public VungleInterstitialEngine(Context context, AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.VUNGLE_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // Unlike the reward engine, a missing SDK start fails at once without asking for init.
        if (!VungleRewardAdManager.getInstance().isInitialized()) {
            LocalLog.w(" Vungle sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        final String placementId = getConfig().getPlacementId();
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                LocalLog.d("Vungle interstitial loaded " + id);
                listener.onLoaded(new VungleInterstitialAdData(placementId, slotId, listener));
            }

            @Override
            public void onError(String id, Throwable throwable) {
                LocalLog.d("Vungle interstitial load error " + id);
                // The listener gets only the message, which is null for a throwable that has none.
                listener.onError(throwable.getMessage());
            }
        });
    }
}
