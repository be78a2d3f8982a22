/*
 * Singleton that initializes Unity Ads and routes its callbacks to reward engines and interstitial
 * listeners. Reward engines register by placement for ready callbacks and set pendingAd before
 * showing. Each interstitial show queues a placement and listener pair in pendingRequests. A
 * finish ends the pending reward ad and closes the first queued interstitial for that placement. A
 * show error ends the pending reward ad if there is one, and otherwise closes the interstitial
 * queued last.
 */
package com.alvilin;

import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdConfig2.DspInfo;
import com.alvilin.AdEngine.AdEngineListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("UnityRewardAdManager")
public class UnityRewardAdManager extends AdEngineRegistry {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UnityRewardAdManager instance;
    private String appKey;
    /**
     * Set after initialize and cleared on init errors, but isInitialized reads the SDK instead of
     * this field.
     */
    private boolean initialized;
    /**
     * Slot key and engine of the reward ad being shown; set by UnityRewardAdEngine.show.
     */
    public Pair<String, UnityRewardAdEngine> pendingAd;
    //等待关闭回调的插屏广告请求
    private List<Pair<String, AdEngineListener>> pendingRequests = new ArrayList<>();

    public static UnityRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (UnityRewardAdManager.class) {
                if (instance == null) {
                    instance = new UnityRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        if (config == null) {
            LocalLog.w("init Unity Reward failed, reason: no adConfig");
            return false;
        }

        List<DspInfo> dspInfoList = config.getDspInfos();
        if (dspInfoList == null || dspInfoList.isEmpty()) {
            LocalLog.w("init Unity Reward failed, reason: no dspInfo");
            return false;
        }
        for (DspInfo info : dspInfoList) {
            if (DspType.UNITY_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }

        // Besides logging, a missing key is reported as an init failure event.
        if (appKey == null) {
            LocalLog.w("init Unity Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.UNITY_REWARD.toString(), "no_app_key");
            return false;
        }

        return true;
    }

    public void init() {
        LocalLog.d("init Unity Reward start");
        if (!checkReady()) {
            LocalLog.w("init Unity Reward failed, reason: get appKey failed");
            return;
        }
        EventReporter.reportRewardInit("UNITY");
        try {
            UnityAds.initialize(ComponentHolder.getNoDisplayActivity(), appKey, adListener);
            // Set as soon as initialize returns without throwing, not on any callback.
            initialized = true;
        } catch (Exception e) {
            LocalLog.w(" init Unity sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return UnityAds.isInitialized();
    }

    private IUnityAdsListener adListener = new IUnityAdsListener() {

        @Override
        public void onUnityAdsReady(String placementId) {
            LocalLog.d("onUnityAds Ready");
            // Only engines registered through UnityRewardAdEngine.isReady are found and told that
            // the placement is loaded.
            RewardAdEngine engine = find(placementId);
            if (engine != null) {
                engine.reportLoaded(placementId);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            LocalLog.d("onUnityAds Start");
            if (pendingAd != null) {
                if (pendingAd.second.getShowListener() != null) {
                    pendingAd.second.getShowListener().onStart(pendingAd.first);
                    EventReporter.reportRewardShow(pendingAd.first, DspType.UNITY_REWARD.toString(), placementId);
                }
            }
            // Unregistered on start, so later ready callbacks for this placement no longer reach
            // the engine.
            unregister(placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            LocalLog.d("onUnityAds Finish, state: " + finishState.name());
            if (pendingAd != null) {
                if (pendingAd.second.getShowListener() != null) {
                    // The reward is granted only for COMPLETED; any other finish state gives
                    // false.
                    pendingAd.second.getShowListener().onFinish(pendingAd.first, finishState.equals(UnityAds.FinishState.COMPLETED));
                    EventReporter.reportRewardFinish(pendingAd.first, finishState.equals(UnityAds.FinishState.COMPLETED), DspType.UNITY_REWARD.toString(), placementId);
                    pendingAd = null;
                }
            }
            // Runs on every finish; if no queued interstitial has this placement, nothing is
            // closed.
            closePendingRequest(placementId);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            LocalLog.d("onUnityAds Error");
            // Init errors clear the flag. Show errors end the show: a pending reward ad gets the
            // error and is cleared, else the interstitial shown last is closed. The remaining
            // listed errors are counted as platform errors for the registered engine.
            switch (unityAdsError) {
                case INVALID_ARGUMENT:
                case INIT_SANITY_CHECK_FAIL:
                case INITIALIZE_FAILED:
                    initialized = false;
                    break;
                case SHOW_ERROR:
                case NOT_INITIALIZED:
                case VIDEO_PLAYER_ERROR:
                    if (pendingAd != null) {
                        if (pendingAd.second.getShowListener() != null) {
                            pendingAd.second.getShowListener().onError(pendingAd.first, "error");
                        }
                        pendingAd = null;
                    } else if (!pendingRequests.isEmpty()) {
                        // Removes the entry added last. For example, with A then B queued, a show
                        // error closes B and leaves A.
                        pendingRequests.remove(pendingRequests.size() - 1).second.onClosed();
                    }

                    break;
                case FILE_IO_ERROR:
                case INTERNAL_ERROR:
                case DEVICE_ID_ERROR:
                case AD_BLOCKER_DETECTED:
                    // The error message is used as the placement key for the registry lookup.
                    RewardAdEngine engine = find(message);
                    if (engine != null) {
                        EventReporter.reportPlatformError(engine.adKey, DspType.UNITY_REWARD.toString(), engine.flowIndex, unityAdsError.toString(), message);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * One entry is added per interstitial show. It is removed when a finish arrives for that
     * placement, or when the show fails.
     */
    public void addPendingRequest(String placementId, AdEngineListener interstitialListener) {
        pendingRequests.add(new Pair<>(placementId, interstitialListener));
    }

    private void closePendingRequest(String placementId) {
        // Only the first entry for the placement is closed; the break right after remove keeps the
        // loop from continuing over the changed list.
        for (Pair<String, AdEngineListener> pair : pendingRequests) {
            if (pair.first.equals(placementId)) {
                pair.second.onClosed();
                pendingRequests.remove(pair);
                break;
            }
        }
    }
}
