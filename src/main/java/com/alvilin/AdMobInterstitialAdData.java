package com.alvilin;

import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.InterstitialAd;

import mobi.melvono.base.DspType;

/**
 * A loaded AdMob interstitial. Its close and click reach the engine's listener through the SDK
 * listener that AdMobInterstitialEngine set on the ad.
 */
@LocalLogTag("AdMobInterstitialAdData")
public class AdMobInterstitialAdData extends AdData2 {

    private InterstitialAd interstitialAd;

    /**
     * slotId and placement only label the ad. The ad unit was set on the ad before it loaded.
     */
    public AdMobInterstitialAdData(InterstitialAd interstitialAd, String slotId, String placement) {
        this.interstitialAd = interstitialAd;
        this.slotId = slotId;
        this.placement = placement;
        this.platform = DspType.ADMOB_INTERSTITIAL.toString();
    }

    @Override
    public void show() {
        interstitialAd.show();
    }

    /**
     * Asks the SDK each time instead of keeping its own flag.
     */
    @Override
    public boolean isReady() {
        return interstitialAd.isLoaded();
    }
}
