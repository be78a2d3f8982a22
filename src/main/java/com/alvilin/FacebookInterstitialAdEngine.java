/*
 * Loads Facebook interstitials. Each loadAd call builds a new SDK ad for the configured placement
 * id, attaches a listener that translates SDK callbacks, and then starts the load. A successful
 * load is wrapped in a FacebookInterstitialAd and passed to onLoaded. Dismissal becomes onClosed,
 * a click becomes onClicked, and a failure becomes onError with a labelled message. The displayed
 * and impression callbacks only log.
 */
package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

/**
 * Creates one Facebook interstitial per loadAd call and forwards its SDK events to the given
 * AdEngineListener.
 */
@LocalLogTag("FacebookInterstitialAdEngine")
public class FacebookInterstitialAdEngine extends AdEngine {


    public FacebookInterstitialAdEngine(Context context, AdConfig2.AdConfigItem adConfigItem) {
        super(context, adConfigItem);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // A fresh SDK object is made on every call, so separate loads share no ad state. The
        // placement id comes from the config item given to the constructor.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, getConfig().getPlacementId());
        LocalLog.d("loadAd start");
        // The listener is attached before the load starts below, so every load result arrives
        // through it.
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener" + " onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                listener.onClosed();
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener" + " onInterstitialDismissed");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                String errorMessage = "";
                // The label depends only on the SDK's numeric code. Any code not among the six
                // cases listed here gets UNSPECIFIED_ERROR.
                switch (adError.getErrorCode()) {
                    case 3001:
                        errorMessage = "MEDIATION_ERROR ";
                        break;
                    case 1000:
                        errorMessage = "NETWORK_ERROR ";
                        break;
                    case 1001:
                        errorMessage = "NO_FILL ";
                        break;
                    case 1002:
                        errorMessage = "LOAD_TOO_FREQUENTLY ";
                        break;
                    case 2001:
                        errorMessage = "INTERNAL_ERROR ";
                        break;
                    case 2000:
                        errorMessage = "SERVER_ERROR ";
                        break;
                    default:
                        errorMessage = "UNSPECIFIED_ERROR ";
                        break;
                }
                // Each label ends with a space, so the SDK's text follows it directly. For
                // example, code 1001 yields "NO_FILL " followed by the SDK message.
                errorMessage += adError.getErrorMessage();
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener" + " onError:" + errorMessage);
                listener.onError(errorMessage);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener" + " onAdLoaded");
                // The wrapper gets the same interstitialAd instance that the closure captured,
                // along with the slot id passed to loadAd. The placement id is read from the
                // config again at callback time.
                listener.onLoaded(new FacebookInterstitialAd(interstitialAd,slotId, getConfig().getPlacementId()));
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener" + " onAdClicked");
                listener.onClicked();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener" + " onLoggingImpression");
            }
        });
        // Results of this load reach the caller only through the listener set above, not through a
        // return value.
        interstitialAd.loadAd();
    }
}
