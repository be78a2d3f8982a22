/*
 * Drives a Facebook rewarded video through the FacebookRewardAdManager singleton. isReady looks up
 * the cached data for the config placement id. It requests a new ad when there is no cached data,
 * or when the cached ad is neither loaded nor still loading. requestAd replaces the cached data,
 * registers this engine with the manager and starts the SDK load, so the manager's onLoad can
 * later call reportLoaded. show stores pendingShow before displaying, so the manager can route
 * start, finish and error to this engine's show listener. adKey and flowIndex are shared state,
 * read later by reportLoaded and by the manager.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.RewardedVideoAd;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("FacebookRewardAdEngine")
public class FacebookRewardAdEngine extends RewardAdEngine {

    public FacebookRewardAdEngine(Context context, AdConfig2.AdConfigItem adConfigItem, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        super(context, adConfigItem, adLoadListener, adShowListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_REWARD;
    }

    @Override
    public boolean load(String slotId, int flowIndex) {
        // The slot and flow index are stored so reportLoaded can report them later.
        adKey = slotId;
        this.flowIndex = flowIndex;
        // If the manager is not initialized, the load fails at once and is reported. init is then
        // triggered so that a later call may succeed. No ad is requested on this path.
        if (!FacebookRewardAdManager.getInstance().isInitialized()) {
            if(getLoadListener() != null) {
                getLoadListener().onError(slotId,"dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + slotId + " flow:" + flowIndex);
            EventReporter.reportRewardOperateSequenceFailed(slotId, String.valueOf(flowIndex), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            FacebookRewardAdManager.getInstance().init();
            return false;
        }
        // isReady may start a request as a side effect. A ready ad is reported at once. Otherwise
        // the load is reported later, when the manager's onLoad callback calls reportLoaded.
        boolean ready = isReady(slotId);
        if (ready) {
            reportLoaded(getConfig().getPlacementId());
        }
        return ready;
    }

    @Override
    public boolean isReady(String slotId) {
        adKey = slotId;
        FacebookRewardAdData adData = FacebookRewardAdManager.getInstance().getAdData(getConfig().getPlacementId());
        // There is no cached data for this placement yet, so the first request starts here.
        if (adData == null) {
            LocalLog.d("facebookEngine isReady"+" false, AdData == null");
            requestAd(slotId);
            return false;
        }
        if(adData.getAd() == null) {
            LocalLog.d("facebookEngine isReady"+" false, getAd() == null");
            return false;
        }
        if (adData.getAd().isAdLoaded()) {
            LocalLog.d("facebookEngine isReady"+" true, ad loaded");
            return true;
        } else {
            // An ad that is still loading is left to finish. One that failed, or that was shown,
            // is replaced by a new request.
            if (!adData.isLoading()) {
                requestAd(slotId);
            }
            LocalLog.d("facebookEngine isReady"+" false, ad not loaded");
            return false;
        }
    }

    private void requestAd(String slotId) {
        RewardedVideoAd ad = new RewardedVideoAd(ComponentHolder.getNoDisplayActivity(), getConfig().getPlacementId());
        // The manager's shared callback is given as the listener, so load, error, start and finish
        // events come back to the manager keyed by placement id.
        FacebookRewardAdData adData = new FacebookRewardAdData(ad, getConfig().getPlacementId(), slotId, FacebookRewardAdManager.getInstance().callback);
        // This replaces any older data for the placement. getAdData then returns this new entry,
        // whose loading flag stays true until it loads or fails. That keeps isReady from sending a
        // second request meanwhile.
        FacebookRewardAdManager.getInstance().removeAdData(getConfig().getPlacementId());
        FacebookRewardAdManager.getInstance().putAdData(getConfig().getPlacementId(), adData);
        // register is called only when this engine has a load listener. Without one, the manager's
        // onLoad has no engine to report to.
        if (getLoadListener() != null) {
            FacebookRewardAdManager.getInstance().register(getConfig().getPlacementId(), this);
        }
        EventReporter.reportRewardRequest(DspType.FACEBOOK_REWARD.toString(), "load");
        ad.loadAd();
    }

    @Override
    public void show(String slotId) {
        this.adKey = slotId;
        FacebookRewardAdData adData = FacebookRewardAdManager.getInstance().getAdData(getConfig().getPlacementId());
        // If there is no cached data or no ad, show does nothing, and no listener is called.
        if (adData != null && adData.getAd() != null) {
            // This is set before show(), so callbacks fired during display can find this engine.
            // It overwrites any earlier pending show.
            FacebookRewardAdManager.getInstance().pendingShow = new Pair<>(getConfig().getPlacementId(), this);
            adData.getAd().show();
        }
    }

    @Override
    public void reportLoaded(String placementId) {
        // A report needs both a non-empty adKey and a load listener; otherwise nothing is sent.
        // For example, load("s1", 2) with a ready ad leads to onLoad("s1") and
        // reportRewardLoaded("s1", 2, FACEBOOK_REWARD, placementId).
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.FACEBOOK_REWARD.toString(), placementId);
        }
    }
}
