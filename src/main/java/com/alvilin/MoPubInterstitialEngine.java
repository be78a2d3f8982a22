/*
 * Loads MoPub interstitials for the configured placement id. loadAd checks that the MoPub SDK is
 * initialized, builds a fresh MoPubInterstitial on the no-display activity, and attaches a
 * listener that maps SDK events onto the AdEngineListener. Only then does it call load, so no
 * event can arrive before the listener is in place. The ad object passed on keeps that same
 * interstitial, so its later dismiss and click events still reach this listener.
 */
package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Creates one MoPub interstitial per loadAd call and forwards its SDK events to the given
 * AdEngineListener. The SDK is started by MopubRewardAdManager.
 */
@LocalLogTag("MoPubInterstitialEngine")
public class MoPubInterstitialEngine extends AdEngine {

    public MoPubInterstitialEngine(Context context, AdConfig2.AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // The check asks MoPub itself rather than a manager flag; when the SDK is not started the
        // listener gets an error and nothing is created.
        if (!MoPub.isSdkInitialized()) {
            LocalLog.w(" MoPub sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        // A new object on every call, so overlapping loads each keep their own listener and
        // result.
        final MoPubInterstitial interstitial = new MoPubInterstitial(ComponentHolder.getNoDisplayActivity(), getConfig().getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial ad) {
                LocalLog.d("MoPubInterstitial onInterstitialLoaded");
                // Wraps the captured interstitial, the same object the SDK passes in as ad.
                listener.onLoaded(new MoPubInterstitialAdData(interstitial, slotId, getConfig().getPlacementId()));
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
                LocalLog.d("MoPubInterstitial onInterstitialFailed: " + errorCode);
                // The error code's string form is the only detail passed on.
                listener.onError(errorCode.toString());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial ad) {
                // Shown is only logged, since AdEngineListener has no call for it.
                LocalLog.d("MoPubInterstitial onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial ad) {
                LocalLog.d("MoPubInterstitial onInterstitialClicked");
                listener.onClicked();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial ad) {
                LocalLog.d("MoPubInterstitial onInterstitialDismissed");
                listener.onClosed();
            }
        });
        interstitial.load();
    }
}
