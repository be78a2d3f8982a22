/*
 * Runs one AdMob rewarded flow for a slot. load records the slot and flow index, and if the SDK is
 * not started it reports an error and starts init. Otherwise it reports a load at once when
 * isReady finds the video loaded for this placement. isReady requests this placement only when the
 * single shared video is empty, and registers the engine so that the manager's load callback calls
 * reportLoaded later. show passes slot and engine to the manager as pendingShow, then shows.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * Rewarded engine backed by AdMob rewarded video. SDK state, the shared video and callback
 * routing live in the AdmobRewardAdManager singleton.
 */
@LocalLogTag("AdmobRewardAdEngine")
public class AdmobRewardAdEngine extends RewardAdEngine {

    public AdmobRewardAdEngine(Context context, AdConfig2.AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_REWARD;
    }

    @Override
    public boolean load(String slotId, int flow) {
        this.adKey = slotId;
        this.flowIndex = flow;
        if (!AdmobRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + slotId + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(slotId, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            // Starts SDK init so that a later load can go ahead; this call still returns false.
            AdmobRewardAdManager.getInstance().init();
            return false;
        }
        // For example, if the video already holds this placement's ad, the load is reported now
        // and the call returns true. If a request was just made, it returns false and the load
        // arrives through the manager's callback.
        if (isReady(slotId)) {
            reportLoaded(getConfig().getPlacementId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String slotId) {
        this.adKey = slotId;
        // Before the SDK has started there is no video to ask or to load.
        if (!AdmobRewardAdManager.getInstance().isInitialized()) {
            return false;
        }
        String pid = getConfig().getPlacementId();
        if (AdmobRewardAdManager.getInstance().isLoaded(pid)) {
            return true;
        }
        // The app's one video is kept while it holds another flow's ad.
        if (AdmobRewardAdManager.getInstance().isLoaded()) {
            return false;
        }
        EventReporter.reportRewardRequest(DspType.ADMOB_REWARD.toString(), "load");
        AdmobRewardAdManager.getInstance().requestAd(pid);
        if (getLoadListener() != null) {
            // Registered only when a load listener exists, because reportLoaded needs one to
            // report anything.
            AdmobRewardAdManager.getInstance().register(pid, this);
        }
        return false;
    }

    @Override
    public void show(String slotId) {
        this.adKey = slotId;
        AdmobRewardAdManager.getInstance().pendingShow = new Pair<>(slotId, this);
        AdmobRewardAdManager.getInstance().show();
    }

    @Override
    public void reportLoaded(String placementId) {
        // With no slot id recorded, or no load listener, nothing is reported.
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.ADMOB_REWARD.toString(), placementId);
        }
    }
}
