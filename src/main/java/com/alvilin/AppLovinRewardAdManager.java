/*
 * Starts the AppLovin SDK with the app key from the ad config's APPLOVIN_REWARD DSP entry and
 * holds the one rewarded ad of each zone for AppLovinRewardEngine. Load results are routed by
 * zone: loadListener builds a listener per preload that looks up the engine registered under that
 * zone in the inherited registry. Show results are routed by pendingAd instead, so the engine must
 * set it before calling show. The shared rewardListener raises rewarded, and displayListener reads
 * it when the ad hides. Engines check isInitialized before using getSdk, which stays null until
 * init gets past checkReady.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.alvilin.AdConfig2.DspInfo;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

/**
 * Singleton for AppLovin. It starts the SDK, keeps one rewarded ad per zone, routes load
 * callbacks to the engine registered for the zone and show callbacks to pendingAd.
 */
@LocalLogTag("AppLovinRewardAdManager")
public class AppLovinRewardAdManager extends AdEngineRegistry {
    /**
     * Published through volatile so the double-checked locking in getInstance never hands out a
     * half-built object.
     */
    private static volatile AppLovinRewardAdManager instance;
    private String appKey;
    /**
     * Written from the SDK's start-up callback and read by the engines; it stays false after a
     * failed checkReady or an exception in init, so AppLovinRewardEngine.load calls init again on
     * its next try.
     */
    private boolean initialized;
    private AppLovinSdk sdk;
    /**
     * Set by the reward callback, then read and reset by the hidden callback.
     */
    boolean rewarded = false;

    /**
     * Slot key and engine of the ad being shown; adHidden clears it only when that engine has a
     * show listener.
     */
    public Pair<String, AppLovinRewardEngine> pendingAd;

    private Map<String, AppLovinIncentivizedInterstitial> ads = new HashMap<>();

    public static AppLovinRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (AppLovinRewardAdManager.class) {
                if (instance == null) {
                    instance = new AppLovinRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        if (config == null) {
            LocalLog.w("init AppLovin Reward failed, reason: no adConfig");
            return false;
        }

        List<DspInfo> dspInfoList = config.getDspInfos();
        if (dspInfoList == null || dspInfoList.isEmpty()) {
            LocalLog.w("init AppLovin Reward failed, reason: no dspInfo");
            return false;
        }
        // The loop does not stop at the first match, so when several entries carry the
        // APPLOVIN_REWARD name the last one's key is used.
        for (DspInfo info : dspInfoList) {
            if (DspType.APPLOVIN_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }

        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init AppLovin Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.APPLOVIN_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init AppLovin Reward start");
        if (!checkReady()) {
            LocalLog.w("init AppLovin Reward failed, reason: get appKey failed");
            return;
        }
        try {
            sdk = AppLovinSdk.getInstance(appKey, new AppLovinSdkSettings(), getContext());
            // initialized is set only when the SDK reports that it has started.
            sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration config) {
                    LocalLog.d("init AppLovin Reward success");
                    initialized = true;
                    EventReporter.reportRewardInit("APPLOVIN");
                }
            });
        } catch (Exception e) {
            // A failure here leaves initialized false; the exception is only logged.
            LocalLog.w(" init AppLovin sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdk getSdk() {
        return sdk;
    }

    public void putAd(String zoneId, AppLovinIncentivizedInterstitial ad) {
        ads.put(zoneId, ad);
    }

    public AppLovinIncentivizedInterstitial getAd(String zoneId) {
        return ads.get(zoneId);
    }

    /**
     * The load callback carries no zone on failure, so each preload gets its own listener.
     */
    AppLovinAdLoadListener loadListener(final String zoneId) {
        return new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                LocalLog.d("AppLovin reward adReceived " + zoneId);
                // The engine is found only while it is registered for the zone; once adDisplayed
                // has unregistered it, or when the engine had no load listener, the result is just
                // logged.
                RewardAdEngine engine = find(zoneId);
                if (engine != null) {
                    engine.reportLoaded(zoneId);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LocalLog.d("AppLovin reward failedToReceiveAd " + zoneId + " code: " + errorCode);
                RewardAdEngine engine = find(zoneId);
                if (engine != null) {
                    // A failure goes to the event report only; the engine's load listener hears
                    // nothing.
                    EventReporter.reportPlatformError(engine.adKey, DspType.APPLOVIN_REWARD.toString(), engine.flowIndex, String.valueOf(errorCode), zoneId);
                }
            }
        };
    }

    /**
     * One listener shared by every show; it only raises the flag that adHidden reports and then
     * resets.
     */
    AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
            LocalLog.d("AppLovin reward userRewardVerified");
            rewarded = true;
        }
    };

    AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            LocalLog.d("AppLovin reward adDisplayed");
            // Without a pendingAd or a show listener the start is neither passed on nor reported,
            // but the zone is still unregistered.
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onStart(pendingAd.first);
                EventReporter.reportRewardShow(pendingAd.first, DspType.APPLOVIN_REWARD.toString(), ad.getZoneId());
            }
            // Ends the zone's routing once its ad is on screen; the next isReady that preloads
            // registers the engine again when it has a load listener.
            unregister(ad.getZoneId());
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            LocalLog.d("AppLovin reward adHidden");
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                // rewarded holds whatever userRewardVerified set during this show, false when the
                // reward was never verified.
                pendingAd.second.getShowListener().onFinish(pendingAd.first, rewarded);
                EventReporter.reportRewardFinish(pendingAd.first, rewarded, DspType.APPLOVIN_REWARD.toString(), ad.getZoneId());
                pendingAd = null;
            }
            // Reset on every hide so the next show starts as not rewarded.
            rewarded = false;
        }
    };
}
