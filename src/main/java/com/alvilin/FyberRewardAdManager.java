/*
 * Starts the Fyber (Heyzap) SDK with the app key from the ad config's FYBER_REWARD DSP entry and
 * installs three SDK listeners that route every callback. The callbacks' tag is never used for
 * routing. Reward load results are fanned out to each engine registered under one of the config's
 * Fyber reward placements. Show, failure and reward results go to pendingShow, which
 * FyberRewardAdEngine must set before showing. Interstitial fetch results end every load queued
 * through addInterstitialLoad, and interstitial clicks and hides go to the listener last passed to
 * setInterstitialListener.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Singleton for Fyber. It starts the SDK; load callbacks of the reward ad go to the engines
 * registered for the config's Fyber placements, show callbacks to pendingShow, the
 * interstitial's fetch result to the loads waiting for it, and its close and click to the
 * listener that FyberInterstitialAd set.
 */
@LocalLogTag("FyberRewardAdManager")
public class FyberRewardAdManager extends AdEngineRegistry {
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile FyberRewardAdManager instance;
    /**
     * Set right after the SDK calls return, without waiting for any SDK callback.
     */
    private boolean initialized;
    private String appKey;
    /**
     * The config's FYBER_REWARD placement ids, taken at each checkReady; the reward status
     * callbacks loop over them.
     */
    private List<String> placementIds;
    private AdEngine.AdEngineListener interstitialListener;
    /**
     * Interstitial loads waiting for the fetch result; each ad holds its load's listener.
     */
    private final List<FyberInterstitialAd> interstitialLoads = new ArrayList<>();

    /**
     * Slot id and engine of the reward ad being shown. FyberRewardAdEngine.show sets it, and the
     * incentive result clears it.
     */
    public Pair<String, FyberRewardAdEngine> pendingShow;

    public static FyberRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (FyberRewardAdManager.class) {
                if (instance == null) {
                    instance = new FyberRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();
        if (config == null) {
            LocalLog.w("init Fyber Reward failed, reason: no adConfig");
            return false;
        }
        // Taken before the DSP checks, so a checkReady that fails later still refreshes the list.
        placementIds = config.getPlacementIds(DspType.FYBER_REWARD);
        List<AdConfig2.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Fyber Reward failed, reason: no dspInfo");
            return false;
        }
        // No break: with several FYBER_REWARD entries the last key wins.
        for (AdConfig2.DspInfo info : dspInfos) {
            if (DspType.FYBER_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }
        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init Fyber Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.FYBER_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Fyber Reward start");
        if (!checkReady()) {
            return;
        }
        try {
            // The SDK is started with the no-display activity; the listeners are set only after
            // start returns without throwing.
            HeyzapAds.start(appKey, ComponentHolder.getNoDisplayActivity());
            IncentivizedAd.setOnStatusListener(rewardStatusListener);
            IncentivizedAd.setOnIncentiveResultListener(incentiveListener);
            InterstitialAd.setOnStatusListener(interstitialStatusListener);
            EventReporter.reportRewardInit("FYBER");
            // Reached only when every call above returned; an exception leaves initialized false.
            initialized = true;
        } catch (Exception e) {
            LocalLog.w(" init Fyber Reward failed, exception: " + e.getMessage());
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The interstitial to be shown next gets the close and click events; it replaces any earlier
     * listener.
     */
    public void setInterstitialListener(AdEngine.AdEngineListener listener) {
        interstitialListener = listener;
    }

    public void addInterstitialLoad(FyberInterstitialAd ad) {
        interstitialLoads.add(ad);
    }

    /**
     * The waiting loads, which the fetch result ends.
     */
    private List<FyberInterstitialAd> takeInterstitialLoads() {
        // Copy then clear, so a callback that queues a new load while the list is walked waits for
        // the next fetch result instead of being answered by this one.
        List<FyberInterstitialAd> loads = new ArrayList<>(interstitialLoads);
        interstitialLoads.clear();
        return loads;
    }

    private HeyzapAds.OnStatusListener rewardStatusListener = new HeyzapAds.OnStatusListener() {
        @Override
        public void onAvailable(String tag) {
            LocalLog.d("fyber reward onAvailable");
            // The SDK's reward ad is one for the whole app, so every engine waiting on a Fyber
            // placement is told.
            for (String id : placementIds) {
                // Engines not registered for a placement, or already unregistered by onShow, are
                // skipped.
                RewardAdEngine engine = find(id);
                if (engine != null) {
                    engine.reportLoaded(id);
                }
            }
        }

        @Override
        public void onFailedToFetch(String tag) {
            LocalLog.d("fyber reward onFailedToFetch");
            for (String id : placementIds) {
                RewardAdEngine engine = find(id);
                if (engine != null) {
                    // A fetch failure is only reported as a platform error; the engines' load
                    // listeners hear nothing.
                    EventReporter.reportPlatformError(engine.adKey, DspType.FYBER_REWARD.toString(), engine.flowIndex, "failed to fetch", id);
                }
            }
        }

        @Override
        public void onShow(String tag) {
            LocalLog.d("fyber reward onShow");
            if (pendingShow != null) {
                // The placement comes from the engine's config, since the callback's tag is not
                // used.
                String placementId = pendingShow.second.getConfig().getPlacementId();
                if (pendingShow.second.getShowListener() != null) {
                    pendingShow.second.getShowListener().onStart(pendingShow.first);
                    EventReporter.reportRewardShow(pendingShow.first, DspType.FYBER_REWARD.toString(), placementId);
                }
                // Unregistered even without a show listener, so later reward load results skip
                // this placement.
                unregister(placementId);
            }
        }

        @Override
        public void onFailedToShow(String tag) {
            LocalLog.d("fyber reward onFailedToShow");
            if (pendingShow != null && pendingShow.second.getShowListener() != null) {
                // pendingShow is left set here; only the incentive result clears it.
                pendingShow.second.getShowListener().onError(pendingShow.first, "show ad error");
            }
        }

        @Override
        public void onClick(String tag) {
            LocalLog.d("fyber reward onClick");
        }

        @Override
        public void onHide(String tag) {
            LocalLog.d("fyber reward onHide");
        }
    };

    private HeyzapAds.OnIncentiveResultListener incentiveListener = new HeyzapAds.OnIncentiveResultListener() {
        @Override
        public void onComplete(String tag) {
            LocalLog.d("fyber reward onComplete");
            // Completion and non-completion both end the show; only the rewarded flag differs.
            finish(true);
        }

        @Override
        public void onIncomplete(String tag) {
            LocalLog.d("fyber reward onIncomplete");
            finish(false);
        }
    };

    /**
     * Both the callback and the report need a show listener, and pendingShow is cleared only
     * inside that check.
     */
    private void finish(boolean rewarded) {
        if (pendingShow != null && pendingShow.second.getShowListener() != null) {
            pendingShow.second.getShowListener().onFinish(pendingShow.first, rewarded);
            EventReporter.reportRewardFinish(pendingShow.first, rewarded, DspType.FYBER_REWARD.toString(), pendingShow.second.getConfig().getPlacementId());
            pendingShow = null;
        }
    }

    private HeyzapAds.OnStatusListener interstitialStatusListener = new HeyzapAds.OnStatusListener() {
        @Override
        public void onAvailable(String tag) {
            LocalLog.d("fyber interstitial onAvailable");
            for (FyberInterstitialAd load : takeInterstitialLoads()) {
                // Each queued ad is handed back as its own loaded data through the listener it was
                // queued with.
                load.callback.onLoaded(load);
            }
        }

        @Override
        public void onFailedToFetch(String tag) {
            LocalLog.d("fyber interstitial onFailedToFetch");
            for (FyberInterstitialAd load : takeInterstitialLoads()) {
                // A failed fetch fails every waiting load at once.
                load.callback.onError("fyber interstitial failed to fetch");
            }
        }

        @Override
        public void onShow(String tag) {
            LocalLog.d("fyber interstitial onShow");
        }

        @Override
        public void onFailedToShow(String tag) {
            LocalLog.d("fyber interstitial onFailedToShow");
        }

        @Override
        public void onClick(String tag) {
            LocalLog.d("fyber interstitial onClick");
            // One listener field serves every interstitial, so events go to whichever listener was
            // set last.
            if (interstitialListener != null) {
                interstitialListener.onClicked();
            }
        }

        @Override
        public void onHide(String tag) {
            LocalLog.d("fyber interstitial onHide");
            if (interstitialListener != null) {
                // Hides are passed on as the ad's close.
                interstitialListener.onClosed();
            }
        }
    };
}
