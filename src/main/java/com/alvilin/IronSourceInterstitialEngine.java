/*
 * Loads an IronSource demand-only interstitial and turns its SDK events into AdEngineListener
 * calls. loadAd first requires IronSourceRewardAdManager to report the SDK as started. It then
 * registers a per-instance listener with the manager before asking the SDK to load, because the
 * manager's single SDK-wide interstitial listener routes events back only by instance id. A ready
 * event yields an ad object carrying the instance id and slot key; load failures, closes and
 * clicks are forwarded, while opens and show failures are only logged.
 */
package com.alvilin;

import android.content.Context;

import com.alvilin.AdConfig2.AdConfigItem;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Loads an IronSource demand-only interstitial for the flow's placement (the instance id). The
 * SDK is started by IronSourceRewardAdManager, which hands this load's events to the listener set
 * here.
 */
@LocalLogTag("IronSourceInterstitialEngine")
public class IronSourceInterstitialEngine extends AdEngine {

    public IronSourceInterstitialEngine(Context context, AdConfigItem config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.IRONSOURCE_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final AdEngineListener listener) {
        // Without a started SDK the listener gets an error at once, and nothing is registered or
        // loaded; this engine never starts the SDK itself.
        if (!IronSourceRewardAdManager.getInstance().isInitialized()) {
            LocalLog.w(" IronSource sdk not init");
            listener.onError(" dsp not init");
            return;
        }
        // The configured placement id is the IronSource instance id, and it is the key under which
        // the manager finds this listener for every callback.
        final String instanceId = getConfig().getPlacementId();
        // Registration has to come before the load call, since the manager drops callbacks for an
        // instance with no listener. A second loadAd for the same instance replaces this listener.
        IronSourceRewardAdManager.getInstance().setInterstitialListener(instanceId, new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String id) {
                LocalLog.d("IronSource interstitial ready " + id);
                // The id from the SDK becomes the ad's placement, which show and isReady pass back
                // to the SDK later.
                listener.onLoaded(new IronSourceInterstitialAdData(id, slotId));
            }

            @Override
            public void onInterstitialAdLoadFailed(String id, IronSourceError error) {
                LocalLog.d("IronSource interstitial load failed " + id);
                // The error text joins the code and the message with a space, so code 1 with
                // message "x" becomes "1 x".
                listener.onError(error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened(String id) {
                LocalLog.d("IronSource interstitial opened " + id);
            }

            @Override
            public void onInterstitialAdClosed(String id) {
                LocalLog.d("IronSource interstitial closed " + id);
                listener.onClosed();
            }

            @Override
            public void onInterstitialAdShowFailed(String id, IronSourceError error) {
                // Show errors are only logged, and the listener is not told.
                LocalLog.d("IronSource interstitial show failed " + id);
            }

            @Override
            public void onInterstitialAdClicked(String id) {
                LocalLog.d("IronSource interstitial clicked " + id);
                listener.onClicked();
            }
        });
        IronSource.loadISDemandOnlyInterstitial(ComponentHolder.getNoDisplayActivity(), instanceId);
    }
}
