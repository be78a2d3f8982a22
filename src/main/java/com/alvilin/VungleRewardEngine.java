/*
 * Drives rewarded Vungle ads for one flow of a slot, keyed by the placement in its config item.
 * load and isReady record the slot key that later reports use. isReady asks for a load through the
 * manager's shared callback when nothing is playable, and show hands play events to the manager
 * through pendingAd. reportLoaded is the one place that tells the load listener and reports a
 * loaded event, whether the ad was ready at once or arrived later.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alvilin.AdConfig2.AdConfigItem;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * Rewarded engine backed by Vungle. SDK state and callback routing live in the
 * VungleRewardAdManager singleton.
 */
@LocalLogTag("VungleRewardEngine")
public class VungleRewardEngine extends RewardAdEngine {

    public VungleRewardEngine(Context context, AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.VUNGLE_REWARD;
    }

    @Override
    public boolean load(String key, int flow) {
        this.adKey = key;
        this.flowIndex = flow;

        // When the SDK is not started, the listener gets an error and init is requested, so a
        // later load can succeed once init reports success.
        if (!VungleRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(key, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + key + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(key, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            VungleRewardAdManager.getInstance().init();
            return false;
        }
        // If the ad is already playable, loaded is reported at once and true is returned;
        // otherwise false is returned while the requested load is still pending.
        if (isReady(key)) {
            reportLoaded(getConfig().getPlacementId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String key) {
        this.adKey = key;
        String pid = getConfig().getPlacementId();
        // Every call that finds nothing playable sends a request event and asks Vungle to load
        // again.
        if (Vungle.canPlayAd(pid)) {
            return true;
        }
        // Nothing playable: a load is requested, and its callback reaches this engine through
        // registration, which happens only when a load listener exists.
        if (getLoadListener() != null) {
            VungleRewardAdManager.getInstance().register(pid, this);
        }
        EventReporter.reportRewardRequest(DspType.VUNGLE_REWARD.toString(), "load");
        Vungle.loadAd(pid, VungleRewardAdManager.getInstance().loadCallback);
        return false;
    }

    @Override
    public void show(String key) {
        this.adKey = key;
        // Set before playing so the manager's play callbacks route to this slot and engine.
        VungleRewardAdManager.getInstance().pendingAd = new Pair<>(key, this);
        Vungle.playAd(getConfig().getPlacementId(), new AdConfig(), VungleRewardAdManager.getInstance().playCallback);
    }

    @Override
    public void reportLoaded(String placementId) {
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.VUNGLE_REWARD.toString(), placementId);
        }
    }
}
