/*
 * Unity interstitial ad returned by the engine. show registers the engine's listener with
 * UnityRewardAdManager, so a finish or show error for the placement can call onClosed, and then
 * asks Unity to show the placement. isReady asks Unity directly.
 */
package com.alvilin;

import com.dotc.ll.LocalLogTag;
import com.alvilin.AdEngine.AdEngineListener;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("UnityInterstitialAdData")
public class UnityInterstitialAdData extends AdData2 {

    private AdEngineListener listener;

    public UnityInterstitialAdData(String placementId, String key, AdEngineListener listener) {
        placement = placementId;
        platform = DspType.UNITY_INTERSTITIAL.toString();
        slotId = key;
        this.listener = listener;
    }

    @Override
    public void show() {
        // Registered before showing so the finish callback for this placement finds a matching
        // entry.
        UnityRewardAdManager.getInstance().addPendingRequest(placement, listener);
        UnityAds.show(ComponentHolder.getNoDisplayActivity(), placement);
    }

    @Override
    public boolean isReady() {
        return UnityAds.isReady(placement);
    }
}
