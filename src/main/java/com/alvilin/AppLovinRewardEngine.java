package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alvilin.AdConfig2.AdConfigItem;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Rewarded engine backed by AppLovin; the flow's placement id is the zone. SDK state, the ad of
 * each zone and callback routing live in the AppLovinRewardAdManager singleton.
 */
@LocalLogTag("AppLovinRewardEngine")
public class AppLovinRewardEngine extends RewardAdEngine {

    public AppLovinRewardEngine(Context context, AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.APPLOVIN_REWARD;
    }

    /**
     * Returns true only when the zone's ad is already ready. Otherwise isReady has started a
     * preload, and its result arrives later through the manager's load listener.
     */
    @Override
    public boolean load(String key, int flow) {
        this.adKey = key;
        this.flowIndex = flow;

        // The SDK starts asynchronously, so this load fails even when init succeeds; a later load
        // can use the started SDK.
        if (!AppLovinRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(key, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + key + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(key, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            AppLovinRewardAdManager.getInstance().init();
            return false;
        }
        if (isReady(key)) {
            // Reports at once, by the same path a preload result takes.
            reportLoaded(getConfig().getPlacementId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String key) {
        this.adKey = key;
        String zoneId = getConfig().getPlacementId();
        AppLovinIncentivizedInterstitial ad = AppLovinRewardAdManager.getInstance().getAd(zoneId);
        if (ad != null && ad.isAdReadyToDisplay()) {
            return true;
        }
        // Nothing ready: a new ad replaces the zone's entry and is preloaded. Its callback reaches
        // this engine through registration, which happens only when a load listener exists.
        ad = AppLovinIncentivizedInterstitial.create(zoneId, AppLovinRewardAdManager.getInstance().getSdk());
        AppLovinRewardAdManager.getInstance().putAd(zoneId, ad);
        // Only a registered engine receives the zone's load callbacks.
        if (getLoadListener() != null) {
            AppLovinRewardAdManager.getInstance().register(zoneId, this);
        }
        EventReporter.reportRewardRequest(DspType.APPLOVIN_REWARD.toString(), "load");
        ad.preload(AppLovinRewardAdManager.getInstance().loadListener(zoneId));
        return false;
    }

    @Override
    public void show(String key) {
        this.adKey = key;
        // RewardAdController shows only right after isReady found the zone's ad ready.
        AppLovinIncentivizedInterstitial ad = AppLovinRewardAdManager.getInstance().getAd(getConfig().getPlacementId());
        // Set before showing so the manager's display callbacks route to this slot and engine.
        AppLovinRewardAdManager.getInstance().pendingAd = new Pair<>(key, this);
        ad.show(ComponentHolder.getNoDisplayActivity(), AppLovinRewardAdManager.getInstance().rewardListener, null, AppLovinRewardAdManager.getInstance().displayListener);
    }

    @Override
    public void reportLoaded(String placementId) {
        // Nothing is reported until load or isReady has set adKey, or when there is no load
        // listener.
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.APPLOVIN_REWARD.toString(), placementId);
        }
    }
}
