/*
 * Singleton that starts the MoPub SDK from the ad config and routes its rewarded-video callbacks.
 * checkReady reads the ad unit ids and the MoPub app key. init starts the SDK only when that
 * succeeds, and the completion callback sets initialized and installs videoListener. Load
 * callbacks reach engines registered by placement through find, while playback callbacks reach the
 * engine stored in pendingAd. rewarded is set by the completion callback and read and cleared on
 * close, so reward state carries between those two callbacks.
 */
package com.alvilin;

import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.alvilin.AdConfig2.DspInfo;

import java.util.List;
import java.util.Set;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("MopubRewardAdManager")
public class MopubRewardAdManager extends AdEngineRegistry {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MopubRewardAdManager instance;
    private List<String> adUnitIds;
    private String appKey;
    private boolean initialized;
    /**
     * Set by onRewardedVideoCompleted and read and reset by onRewardedVideoClosed.
     */
    boolean rewarded = false;

    /**
     * Slot key and engine of the video being shown; set by MopubRewardAdEngine.show.
     */
    public Pair<String, MopubRewardAdEngine> pendingAd;

    public static MopubRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (MopubRewardAdManager.class) {
                if (instance == null) {
                    instance = new MopubRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        if (config == null) {
            LocalLog.w("init Mopub Reward failed, reason: no adConfig");
            return false;
        }

        // Read before the key checks; loadAllVideos iterates this list after initialization.
        adUnitIds = config.getPlacementIds(DspType.MOPUB_REWARD);

        List<DspInfo> dspInfoList = config.getDspInfos();
        if (dspInfoList == null || dspInfoList.isEmpty()) {
            LocalLog.w("init Mopub Reward failed, reason: no dspInfo");
            return false;
        }
        // The loop does not stop at the first match, so the last entry with the MoPub reward name
        // supplies the key.
        for (DspInfo info : dspInfoList) {
            if (DspType.MOPUB_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }

        if (appKey == null) {
            LocalLog.w("init Mopub Reward failed, reason: no key");
            return false;
        }

        return true;
    }

    public void init() {
        LocalLog.d("init Mopub Reward start");
        if (!checkReady()) {
            LocalLog.w("init Mopub Reward failed, reason: get appKey failed");
            return;
        }
        try {
            SdkConfiguration configuration = new SdkConfiguration.Builder(appKey).build();
            // Uses the activity from ComponentHolder. Any exception is only logged, and
            // initialized stays false because only the completion callback sets it.
            MoPub.initializeSdk(ComponentHolder.getNoDisplayActivity(), configuration, initListener);
        } catch (Exception e) {
            LocalLog.w(" init Mopub Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * True only after the SDK's completion callback, not as soon as initializeSdk returns.
     */
    public boolean isInitialized() {
        return initialized;
    }

    private SdkInitializationListener initListener = new SdkInitializationListener() {
        @Override
        public void onInitializationFinished() {
            LocalLog.d("init mopub Reward success ");
            // The video listener is installed only after init. Three seconds later every
            // configured ad unit id gets a preload request.
            initialized = true;
            MoPubRewardedVideos.setRewardedVideoListener(videoListener);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAllVideos();
                }
            }, 3000L);
        }
    };

    private MoPubRewardedVideoListener videoListener = new MoPubRewardedVideoListener() {
        @LocalLogTag("MopubRewardAdManager")
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            LocalLog.d("onRewardedVideoLoad Success !");
            // Only engines registered by MopubRewardAdEngine.isReady are found. reportLoaded reports
            // the load to them.
            final RewardAdEngine engine = find(adUnitId);
            if (engine != null) {
                engine.reportLoaded(adUnitId);
            }
        }

        @LocalLogTag("MopubRewardAdManager")
        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            LocalLog.d("mopub onRewardedVideoLoad Failure !");
            // The failure is only reported as an event; the engine's load listener is not called.
            final RewardAdEngine engine = find(adUnitId);
            if (engine != null) {
                EventReporter.reportPlatformError(engine.adKey, DspType.MOPUB_REWARD.toString(), engine.flowIndex, errorCode.toString(), adUnitId);
            }
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            LocalLog.d("mopub onRewardedVideo Started !");
            // onStart reaches the show listener only when an ad is pending. unregister runs in
            // every case, so later load results for this id no longer reach the engine.
            if (pendingAd != null) {
                if (pendingAd.second.getShowListener() != null) {
                    pendingAd.second.getShowListener().onStart(pendingAd.first);
                    EventReporter.reportRewardShow(pendingAd.first, DspType.MOPUB_REWARD.toString(), adUnitId);
                }
            }
            unregister(adUnitId);
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            LocalLog.d("mopub onRewardedVideo PlaybackError !");
            if (pendingAd != null) {
                if (pendingAd.second.getShowListener() != null) {
                    pendingAd.second.getShowListener().onError(pendingAd.first, "show ad error");
                }
            }
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            LocalLog.d("mopub onRewardedVideo Clicked !");
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            LocalLog.d("mopub onRewardedVideo Closed !");
            if (pendingAd != null) {
                if (pendingAd.second.getShowListener() != null) {
                    // The reward flag decides onFinish. For example, completed then closed gives
                    // true, while closed alone gives false. pendingAd is cleared only when a show
                    // listener exists, but rewarded is reset always.
                    pendingAd.second.getShowListener().onFinish(pendingAd.first, rewarded);
                    pendingAd = null;
                }
            }
            rewarded = false;
        }

        @LocalLogTag("MopubRewardAdEngine")
        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            LocalLog.d("mopub onRewardedVideo  Completed !");
            // Only the flag is set here; the show listener learns of the reward at close.
            rewarded = true;
        }
    };

    private void loadAllVideos() {
        // Iterates the ids from the last successful config read; the list must not be null here.
        for (String id : adUnitIds) {
            MoPubRewardedVideos.loadRewardedVideo(id);
        }
    }
}
