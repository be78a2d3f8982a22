/*
 * Wraps AdMob's single RewardedVideoAd for every AdMob reward flow. init reads the app key from
 * the config, starts MobileAds, gets the video for the no-display activity and sets videoListener,
 * and only then marks the manager initialized. Each requestAd records its placement in
 * requestedPlacement. Every later callback is attributed to that placement: a load wakes the
 * engine registered for it, and a failure is reported against it. Start and close go to
 * pendingShow, with rewarded collected between them by onRewarded.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Singleton for AdMob rewarded video. The SDK holds one video at a time, so a load callback goes
 * once to the engine registered for the placement last requested, and show callbacks go to
 * pendingShow.
 */
@LocalLogTag("AdmobRewardAdManager")
public class AdmobRewardAdManager extends AdEngineRegistry {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdmobRewardAdManager instance;
    private String appKey;
    private boolean initialized;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * The placement of the latest requestAd. A newer request moves all later callbacks, including
     * those of the earlier load, onto the new placement.
     */
    private String requestedPlacement;
    /**
     * Set by onRewarded and cleared once the close has reported it.
     */
    private boolean rewarded;

    /**
     * Slot id and engine of the ad being shown. AdmobRewardAdEngine.show sets it, the close
     * callback clears it.
     */
    public Pair<String, AdmobRewardAdEngine> pendingShow;

    public static AdmobRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (AdmobRewardAdManager.class) {
                if (instance == null) {
                    instance = new AdmobRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();
        if (config == null) {
            LocalLog.w("init Admob Reward failed, reason: no adConfig");
            return false;
        }
        List<AdConfig2.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Admob Reward failed, reason: no dspInfo");
            return false;
        }
        for (AdConfig2.DspInfo info : dspInfos) {
            if (DspType.ADMOB_REWARD.toString().equals(info.getName())) {
                // If several DspInfo entries carry the reward name, the last one's key is used.
                appKey = info.getKey();
            }
        }
        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init Admob Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.ADMOB_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Admob Reward start");
        if (!checkReady()) {
            return;
        }
        try {
            // initialized is set only after all three SDK calls return; an exception leaves it
            // false.
            MobileAds.initialize(getContext(), appKey);
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ComponentHolder.getNoDisplayActivity());
            rewardedVideoAd.setRewardedVideoAdListener(videoListener);
            EventReporter.reportRewardInit("ADMOB");
            initialized = true;
        } catch (Exception e) {
            LocalLog.w(" init Admob Reward failed, exception: " + e.getMessage());
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * True only when the shared video holds an ad loaded for this placement.
     */
    public boolean isLoaded(String placementId) {
        // For example, after requestAd("p1") and a load, isLoaded("p1") is true and isLoaded("p2")
        // is false. placementId must be non-null, because equals is called on it.
        return placementId.equals(requestedPlacement) && isLoaded();
    }

    public boolean isLoaded() {
        // rewardedVideoAd exists only after a successful init, so callers check isInitialized
        // first.
        return rewardedVideoAd.isLoaded();
    }

    public void requestAd(String placementId) {
        // Recorded before loadAd so that callbacks from this load are matched to this placement.
        requestedPlacement = placementId;
        rewardedVideoAd.loadAd(placementId, new AdRequest.Builder().build());
    }

    public void show() {
        rewardedVideoAd.show();
    }

    private RewardedVideoAdListener videoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LocalLog.d("admob onRewardedVideoAdLoaded");
            RewardAdEngine engine = find(requestedPlacement);
            // Unregistered first: a second load callback for the placement tells the engine nothing.
            if (engine != null && unregister(requestedPlacement)) {
                engine.reportLoaded(requestedPlacement);
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            LocalLog.d("admob onRewardedVideoAdFailedToLoad: " + errorCode);
            RewardAdEngine engine = find(requestedPlacement);
            // A failed load leaves the engine registered, so a retry's success can still reach it.
            if (engine != null) {
                EventReporter.reportPlatformError(engine.adKey, DspType.ADMOB_REWARD.toString(), engine.flowIndex, "error code " + errorCode, requestedPlacement);
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            LocalLog.d("admob onRewardedVideoStarted");
            if (pendingShow != null && pendingShow.second.getShowListener() != null) {
                pendingShow.second.getShowListener().onStart(pendingShow.first);
                EventReporter.reportRewardShow(pendingShow.first, DspType.ADMOB_REWARD.toString(), requestedPlacement);
            }
            // Unregistered at start, so the engine gets no further load report for this placement
            // until isReady registers it again.
            unregister(requestedPlacement);
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LocalLog.d("admob onRewarded, amount: " + rewardItem.getAmount());
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LocalLog.d("admob onRewardedVideoAdClosed");
            if (pendingShow != null && pendingShow.second.getShowListener() != null) {
                pendingShow.second.getShowListener().onFinish(pendingShow.first, rewarded);
                EventReporter.reportRewardFinish(pendingShow.first, rewarded, DspType.ADMOB_REWARD.toString(), requestedPlacement);
                pendingShow = null;
            }
            // Cleared even when no show was pending, so the next show starts unrewarded.
            rewarded = false;
        }
    };
}
