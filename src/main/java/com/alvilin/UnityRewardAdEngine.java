/*
 * Rewarded-ad engine for Unity with the same load, isReady and show flow as the MoPub engine.
 * isReady issues no request of its own: a registered engine waits for Unity's ready callback,
 * which the manager forwards to reportLoaded. Initialization state is read from the Unity SDK
 * through the manager.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.alvilin.AdConfig2.AdConfigItem;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

public class UnityRewardAdEngine extends RewardAdEngine {

    public UnityRewardAdEngine(Context context, AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.UNITY_REWARD;
    }

    @Override
    public boolean load(String key, int flow) {
        this.adKey = key;
        this.flowIndex = flow;

        // The manager's isInitialized asks UnityAds itself, not its own flag.
        if (!UnityRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(key, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + key + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(key, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            // Init is started again, but this call still returns false, so load must be called
            // again later.
            UnityRewardAdManager.getInstance().init();//如果没有初始化，再初始化一次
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
        // No load request is made here; registration lets the manager's onUnityAdsReady callback
        // reach reportLoaded.
        if (UnityAds.isReady(pid)) {
            return true;
        } else {
            if (getLoadListener() != null) {
                UnityRewardAdManager.getInstance().register(getConfig().getPlacementId(), this);
            }
        }
        return false;
    }

    @Override
    public void show(String key) {
        this.adKey = key;
        String pid = getConfig().getPlacementId();
        // Set before show so the start and finish callbacks reach this engine's show listener.
        UnityRewardAdManager.getInstance().pendingAd = new Pair<>(key, this);
        UnityAds.show(ComponentHolder.getNoDisplayActivity(), pid);
    }

    @Override
    public void reportLoaded(String placementId) {
        // An empty adKey means no load or isReady call came first, so nothing is reported.
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.UNITY_REWARD.toString(), placementId);
        }
    }
}
