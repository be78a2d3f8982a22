package com.alvilin;

import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

/**
 * A loaded Facebook interstitial. Its close and click reach the engine's listener through the
 * SDK listener that FacebookInterstitialAdEngine set on the ad.
 */
@LocalLogTag("FacebookInterstitialAd")
public class FacebookInterstitialAd extends AdData2 {

    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * The platform is always FACEBOOK_INTERSTITIAL; slot id and placement are as given.
     */
    public FacebookInterstitialAd(com.facebook.ads.InterstitialAd interstitialAd, String slotId, String placement) {
        this.interstitialAd = interstitialAd;
        this.slotId = slotId;
        this.placement = placement;
        this.platform = DspType.FACEBOOK_INTERSTITIAL.toString();
    }

    @Override
    public void show() {
        interstitialAd.show();
    }

    @Override
    public boolean isReady() {
        // Follows the SDK's loaded state, unlike the AppLovin interstitial, which always reports
        // ready.
        return interstitialAd.isAdLoaded();
    }
}
