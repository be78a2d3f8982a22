/*
 * Owns the IronSource demand-only SDK: init reads the app key from the ad config, installs one
 * SDK-wide listener per ad kind and starts both the reward and interstitial units. Reward load
 * callbacks are routed by instance id to engines in the inherited registry, while reward show
 * callbacks go to pendingAd, which IronSourceRewardEngine.show sets before showing. The rewarded
 * flag carries the reward from the rewarded callback to the close callback. isInitialized gates
 * both IronSource engines.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.alvilin.AdConfig2.DspInfo;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Singleton for IronSource in demand-only mode, where ads are loaded per instance id (the flow's
 * placement id). It starts the SDK for reward ads and interstitials. The SDK takes one listener
 * per ad kind: reward load callbacks go to the engine registered for the instance and show
 * callbacks to pendingAd; interstitial callbacks go to the listener set for the instance.
 */
@LocalLogTag("IronSourceRewardAdManager")
public class IronSourceRewardAdManager extends AdEngineRegistry {
    /**
     * volatile, so the double-checked getInstance hands other threads a fully built object.
     */
    private static volatile IronSourceRewardAdManager instance;
    /**
     * checkReady overwrites this only on a matching DspInfo, so a key found on an earlier call
     * survives a later config that has none.
     */
    private String appKey;
    /**
     * Set only after initISDemandOnly returns without throwing, and never reset.
     */
    private boolean initialized;
    /**
     * Set by the rewarded callback, then read and reset by the close callback.
     */
    boolean rewarded = false;

    /**
     * The slot key and engine of the reward ad being shown. Only the close callback clears it, and
     * only when a show listener exists.
     */
    public Pair<String, IronSourceRewardEngine> pendingAd;

    /**
     * Instance id to the interstitial engine's listener; entries are added or replaced, never
     * removed.
     */
    private Map<String, ISDemandOnlyInterstitialListener> interstitialListeners = new HashMap<>();

    public static IronSourceRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (IronSourceRewardAdManager.class) {
                if (instance == null) {
                    instance = new IronSourceRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        // With no config or no DSP list this returns false without touching appKey.
        if (config == null) {
            LocalLog.w("init IronSource Reward failed, reason: no adConfig");
            return false;
        }

        List<DspInfo> dspInfoList = config.getDspInfos();
        if (dspInfoList == null || dspInfoList.isEmpty()) {
            LocalLog.w("init IronSource Reward failed, reason: no dspInfo");
            return false;
        }
        // The loop does not stop at a match, so with entries IRONSOURCE_REWARD k2 then
        // IRONSOURCE_REWARD k3 the key becomes k3.
        for (DspInfo info : dspInfoList) {
            if (DspType.IRONSOURCE_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }

        // Only the missing-key case is sent as an event; the earlier failures are only logged.
        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init IronSource Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.IRONSOURCE_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    /**
     * IronSourceRewardEngine.load calls this each time it finds the SDK not started, and nothing
     * here skips the work when initialized is already true.
     */
    public void init() {
        LocalLog.d("init IronSource Reward start");
        if (!checkReady()) {
            LocalLog.w("init IronSource Reward failed, reason: get appKey failed");
            return;
        }
        EventReporter.reportRewardInit("IRONSOURCE");
        try {
            // The listeners are set before init so that no callback is missed.
            IronSource.setISDemandOnlyRewardedVideoListener(videoListener);
            IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
            // Both units start with the reward DSP's key, so interstitials depend on that config
            // entry. If this throws, initialized stays false and both engines keep reporting dsp
            // not init.
            IronSource.initISDemandOnly(ComponentHolder.getNoDisplayActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
            initialized = true;
        } catch (Exception e) {
            LocalLog.w(" init IronSource sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The last listener set for an instance replaces any earlier one.
     */
    public void setInterstitialListener(String instanceId, ISDemandOnlyInterstitialListener listener) {
        // Has to be called before the load it belongs to, since a callback for an instance with no
        // entry is dropped.
        interstitialListeners.put(instanceId, listener);
    }

    private ISDemandOnlyRewardedVideoListener videoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            LocalLog.d("IronSource onRewardedVideoAdLoadSuccess " + instanceId);
            // find returns the engine that IronSourceRewardEngine.isReady registered, or null when
            // none was registered because there was no load listener; the result is then dropped.
            RewardAdEngine engine = find(instanceId);
            if (engine != null) {
                engine.reportLoaded(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            LocalLog.d("IronSource onRewardedVideoAdLoadFailed " + instanceId);
            RewardAdEngine engine = find(instanceId);
            if (engine != null) {
                // A failed load only produces a report; the engine's load listener is not called.
                EventReporter.reportPlatformError(engine.adKey, DspType.IRONSOURCE_REWARD.toString(), engine.flowIndex, error.getErrorMessage(), instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            LocalLog.d("IronSource onRewardedVideoAdOpened " + instanceId);
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onStart(pendingAd.first);
                EventReporter.reportRewardShow(pendingAd.first, DspType.IRONSOURCE_REWARD.toString(), instanceId);
            }
            // The instance leaves the registry once its ad opens, even with no pendingAd, so a
            // later load has to register again.
            unregister(instanceId);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            LocalLog.d("IronSource onRewardedVideoAdRewarded " + instanceId);
            // Example: rewarded then closed passes true to onFinish; closed with no rewarded
            // callback passes false.
            rewarded = true;
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            LocalLog.d("IronSource onRewardedVideoAdClosed " + instanceId);
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onFinish(pendingAd.first, rewarded);
                EventReporter.reportRewardFinish(pendingAd.first, rewarded, DspType.IRONSOURCE_REWARD.toString(), instanceId);
                pendingAd = null;
            }
            // Reset after every close, with or without a pending ad, so the next show starts
            // unrewarded.
            rewarded = false;
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            LocalLog.d("IronSource onRewardedVideoAdShowFailed " + instanceId);
            // pendingAd stays set here, until a later show replaces it or a close clears it.
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onError(pendingAd.first, "show ad error");
            }
        }
    };

    /**
     * Each event looks up the listener registered for its instance id and is dropped when there is
     * none.
     */
    private ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            ISDemandOnlyInterstitialListener listener = interstitialListeners.get(instanceId);
            if (listener != null) {
                listener.onInterstitialAdReady(instanceId);
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            ISDemandOnlyInterstitialListener listener = interstitialListeners.get(instanceId);
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            ISDemandOnlyInterstitialListener listener = interstitialListeners.get(instanceId);
            if (listener != null) {
                listener.onInterstitialAdOpened(instanceId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            ISDemandOnlyInterstitialListener listener = interstitialListeners.get(instanceId);
            if (listener != null) {
                listener.onInterstitialAdClosed(instanceId);
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            ISDemandOnlyInterstitialListener listener = interstitialListeners.get(instanceId);
            if (listener != null) {
                listener.onInterstitialAdShowFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            ISDemandOnlyInterstitialListener listener = interstitialListeners.get(instanceId);
            if (listener != null) {
                listener.onInterstitialAdClicked(instanceId);
            }
        }
    };
}
