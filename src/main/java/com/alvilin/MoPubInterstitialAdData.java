package com.alvilin;

import com.dotc.ll.LocalLogTag;
import com.mopub.mobileads.MoPubInterstitial;

import mobi.melvono.base.DspType;

/**
 * A loaded MoPub interstitial. Its close and click reach the engine's listener through the SDK
 * listener that MoPubInterstitialEngine set on the ad.
 */
@LocalLogTag("MoPubInterstitialAdData")
public class MoPubInterstitialAdData extends AdData2 {

    /**
     * The same object that was loaded. Its SDK listener stays attached, which is how close and
     * click reach the engine.
     */
    private MoPubInterstitial interstitial;

    public MoPubInterstitialAdData(MoPubInterstitial interstitial, String slotId, String placement) {
        this.interstitial = interstitial;
        this.slotId = slotId;
        this.placement = placement;
        this.platform = DspType.MOPUB_INTERSTITIAL.toString();
    }

    @Override
    public void show() {
        interstitial.show();
    }

    @Override
    public boolean isReady() {
        return interstitial.isReady();
    }
}
