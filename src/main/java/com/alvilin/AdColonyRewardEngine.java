package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.alvilin.AdConfig2.AdConfigItem;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * Rewarded engine backed by AdColony; the flow's placement id is the zone. SDK state, the filled
 * ad of each zone and callback routing live in the AdColonyRewardAdManager singleton.
 */
@LocalLogTag("AdColonyRewardEngine")
public class AdColonyRewardEngine extends RewardAdEngine {

    public AdColonyRewardEngine(Context context, AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADCOLONY_REWARD;
    }

    @Override
    public boolean load(String key, int flow) {
        // Kept so a fill that arrives later can report the load and errors under this slot and
        // flow.
        this.adKey = key;
        this.flowIndex = flow;

        if (!AdColonyRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(key, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + key + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(key, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            // Init is retried, so a later load can succeed once the config is present. This load
            // still fails.
            AdColonyRewardAdManager.getInstance().init();
            return false;
        }
        // When no ad is ready, isReady has already sent a request. Its fill reports the load
        // through the manager.
        if (isReady(key)) {
            reportLoaded(getConfig().getPlacementId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String key) {
        // Set here too, because reportLoaded sends nothing while adKey is empty.
        this.adKey = key;
        String zoneId = getConfig().getPlacementId();
        AdColonyInterstitial ad = AdColonyRewardAdManager.getInstance().getAd(zoneId);
        // An expired ad counts as not ready, and a new request is made. Its fill replaces the held
        // ad.
        if (ad != null && !ad.isExpired()) {
            return true;
        }
        // Nothing ready: a request is made, and its fill reaches this engine through
        // registration, which happens only when a load listener exists.
        if (getLoadListener() != null) {
            AdColonyRewardAdManager.getInstance().register(zoneId, this);
        }
        EventReporter.reportRewardRequest(DspType.ADCOLONY_REWARD.toString(), "load");
        AdColony.requestInterstitial(zoneId, AdColonyRewardAdManager.getInstance().adListener);
        return false;
    }

    @Override
    public void show(String key) {
        this.adKey = key;
        // RewardAdController shows only right after isReady found the zone's ad ready.
        // pendingAd is set before showing so the manager's callbacks route to this slot and engine.
        AdColonyRewardAdManager.getInstance().pendingAd = new Pair<>(key, this);
        AdColonyRewardAdManager.getInstance().getAd(getConfig().getPlacementId()).show();
    }

    @Override
    public void reportLoaded(String placementId) {
        // With no key or no load listener, nothing is reported: no callback and no event.
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.ADCOLONY_REWARD.toString(), placementId);
        }
    }
}
