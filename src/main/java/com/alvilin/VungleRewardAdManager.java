/*
 * Starts the Vungle SDK once a config supplies a key, and routes the SDK's shared callbacks for
 * rewarded ads. A reward engine registers under its placement id before loading, and loadCallback
 * looks it up by the id the SDK returns. playCallback instead reports to the slot and engine held
 * in pendingAd, which the engine sets before playing. Reward engines read isInitialized before
 * each load and call init again while it is false.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.alvilin.AdConfig2.DspInfo;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.List;

import mobi.melvono.base.DspType;

/**
 * Singleton for Vungle. It starts the SDK; load callbacks go to the engine registered for the
 * placement, and play callbacks go to pendingAd.
 */
@LocalLogTag("VungleRewardAdManager")
public class VungleRewardAdManager extends AdEngineRegistry {
    /**
     * Created lazily with double-checked locking; volatile lets other threads see the fully built
     * instance.
     */
    private static volatile VungleRewardAdManager instance;
    private String appKey;
    private boolean initialized;

    /**
     * Slot key and engine of the ad being played. VungleRewardEngine.show sets it, and the end
     * callback clears it.
     */
    public Pair<String, VungleRewardEngine> pendingAd;

    public static VungleRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (VungleRewardAdManager.class) {
                if (instance == null) {
                    instance = new VungleRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        if (config == null) {
            LocalLog.w("init Vungle Reward failed, reason: no adConfig");
            return false;
        }

        List<DspInfo> dspInfoList = config.getDspInfos();
        if (dspInfoList == null || dspInfoList.isEmpty()) {
            LocalLog.w("init Vungle Reward failed, reason: no dspInfo");
            return false;
        }
        // The loop does not stop at a match, so if several entries are named VUNGLE_REWARD the
        // last one's key is used.
        for (DspInfo info : dspInfoList) {
            if (DspType.VUNGLE_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }

        // Only this case sends an init-failed event; a missing config or DSP list is just logged.
        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init Vungle Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.VUNGLE_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    /**
     * A checkReady failure or an exception thrown by Vungle.init is logged and returns, leaving
     * initialized false, so the next reward load calls init again.
     */
    public void init() {
        LocalLog.d("init Vungle Reward start");
        if (!checkReady()) {
            LocalLog.w("init Vungle Reward failed, reason: get appKey failed");
            return;
        }
        try {
            // initialized is set only when the SDK reports success.
            Vungle.init(appKey, getContext(), initCallback);
        } catch (Exception e) {
            LocalLog.w(" init Vungle sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private InitCallback initCallback = new InitCallback() {
        @Override
        public void onSuccess() {
            LocalLog.d("init Vungle Reward success");
            initialized = true;
            // The success event names the network as VUNGLE rather than the DSP type string used
            // in the failure events.
            EventReporter.reportRewardInit("VUNGLE");
        }

        @Override
        public void onError(Throwable throwable) {
            LocalLog.w("init Vungle Reward failed: " + throwable.getMessage());
            EventReporter.reportRewardInitFailed(DspType.VUNGLE_REWARD.toString(), throwable.getMessage());
        }
    };

    /**
     * Shared by every reward engine's load. The id is the placement id, and a placement no engine
     * registered is ignored.
     */
    LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            LocalLog.d("Vungle reward onAdLoad " + id);
            // Only engines registered by VungleRewardEngine.isReady are found.
            RewardAdEngine engine = find(id);
            if (engine != null) {
                engine.reportLoaded(id);
            }
        }

        @Override
        public void onError(String id, Throwable throwable) {
            LocalLog.d("Vungle reward load error " + id);
            RewardAdEngine engine = find(id);
            if (engine != null) {
                // A load error goes only to the event report, with the engine's slot key and flow
                // index; the engine's load listener is not called.
                EventReporter.reportPlatformError(engine.adKey, DspType.VUNGLE_REWARD.toString(), engine.flowIndex, throwable.getMessage(), id);
            }
        }
    };

    PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            LocalLog.d("Vungle reward onAdStart " + id);
            // Without a show listener nothing is reported, but the placement is still unregistered
            // below.
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onStart(pendingAd.first);
                EventReporter.reportRewardShow(pendingAd.first, DspType.VUNGLE_REWARD.toString(), id);
            }
            // Unregistered on start, so a later load callback for the placement does not report
            // again to this engine.
            unregister(id);
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            LocalLog.d("Vungle reward onAdEnd " + id + " completed: " + completed);
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                // The reward is granted only for a completed play.
                pendingAd.second.getShowListener().onFinish(pendingAd.first, completed);
                EventReporter.reportRewardFinish(pendingAd.first, completed, DspType.VUNGLE_REWARD.toString(), id);
                // Cleared only here and only when a show listener was present; the next
                // VungleRewardEngine.show replaces it in any case.
                pendingAd = null;
            }
        }

        @Override
        public void onError(String id, Throwable throwable) {
            LocalLog.d("Vungle reward play error " + id);
            // An error leaves pendingAd set, so a later end callback for the same play still
            // reports to this slot.
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onError(pendingAd.first, "show ad error");
            }
        }
    };
}
