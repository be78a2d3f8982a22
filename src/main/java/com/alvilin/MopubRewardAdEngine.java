/*
 * Rewarded-video engine for MoPub. load stores the slot key and flow index. If the manager is not
 * initialized, it reports an error and starts init again; otherwise it asks isReady. isReady
 * returns true for a cached video, or requests one and registers with the manager so a later
 * load-success callback reaches reportLoaded. show stores the engine as the manager's pendingAd so
 * playback callbacks reach its show listener.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.alvilin.AdConfig2.AdConfigItem;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

public class MopubRewardAdEngine extends RewardAdEngine {

    public MopubRewardAdEngine(Context context, AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_REWARD;
    }

    @Override
    public boolean load(String key, int flow) {
        // Kept in fields because the manager's asynchronous callbacks read adKey and flowIndex
        // later to report against this request.
        this.adKey = key;
        this.flowIndex = flow;

        if (!MopubRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(key, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + key + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(key, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            // Init is started again, but this call still returns false; a later load call is
            // needed once initialization finishes.
            MopubRewardAdManager.getInstance().init();//如果没有初始化，再初始化一次
            return false;
        } else {
            if (isReady(key)) {
                reportLoaded(getConfig().getPlacementId());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReady(String key) {
        this.adKey = key;
        String pid = getConfig().getPlacementId();
        // A cached video answers true at once and no new request is made.
        if (MoPubRewardedVideos.hasRewardedVideo(pid)) {
            return true;
        } else {
            // Requests the video. The engine registers only when it has a load listener, so
            // without one nothing is told when the video arrives.
            MoPubRewardedVideos.loadRewardedVideo(pid);
            if (getLoadListener() != null) {
                MopubRewardAdManager.getInstance().register(getConfig().getPlacementId(), this);
            }
        }
        return false;
    }

    @Override
    public void show(String key) {
        this.adKey = key;
        String pid = getConfig().getPlacementId();
        // Overwrites any earlier pendingAd, so only the engine shown last receives playback
        // callbacks.
        MopubRewardAdManager.getInstance().pendingAd = new Pair<>(key, this);
        MoPubRewardedVideos.showRewardedVideo(pid);
    }

    @Override
    public void reportLoaded(String placementId) {
        // An empty adKey means neither load nor isReady has run, so no listener call or report is
        // made.
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.MOPUB_REWARD.toString(), placementId);
        }

    }
}
