/*
 * Owns the AdColony SDK for both rewarded and interstitial zones, and every AdColony engine checks
 * isInitialized before it requests. init reads the config for the app key and all zone ids, sets
 * the reward listener and configures the SDK. Reward engines request through adListener, which
 * stores each fill by zone for getAd and calls reportLoaded on the engine registered for that
 * zone. A show runs through pendingAd: onOpened starts it and clears rewarded, onReward sets that
 * flag, and onClosed finishes the show with it.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.alvilin.AdConfig2.DspInfo;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Singleton for AdColony. It configures the SDK with every zone of the config, keeps one filled
 * reward ad per zone, routes fill callbacks to the engine registered for the zone and show
 * callbacks to pendingAd.
 */
@LocalLogTag("AdColonyRewardAdManager")
public class AdColonyRewardAdManager extends AdEngineRegistry {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdColonyRewardAdManager instance;
    private String appKey;
    /**
     * Holds reward zones first and interstitial zones after them; a zone used by several flows
     * appears more than once.
     */
    private List<String> zoneIds;
    private boolean initialized;
    /**
     * Set by the reward callback, which interstitials share; reset when a reward ad opens.
     */
    boolean rewarded = false;

    /**
     * Set by AdColonyRewardEngine.show just before the ad is shown, and cleared in onClosed once
     * the finish has been delivered.
     */
    public Pair<String, AdColonyRewardEngine> pendingAd;

    /**
     * One ad per zone id: a later fill for the same zone replaces the earlier one, and the code
     * here never removes entries.
     */
    private Map<String, AdColonyInterstitial> ads = new HashMap<>();

    public static AdColonyRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (AdColonyRewardAdManager.class) {
                if (instance == null) {
                    instance = new AdColonyRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        if (config == null) {
            LocalLog.w("init AdColony Reward failed, reason: no adConfig");
            return false;
        }

        // The SDK is configured with all zones it will serve, reward and interstitial.
        zoneIds = config.getPlacementIds(DspType.ADCOLONY_REWARD);
        // getPlacementIds builds a new list on each call, so appending interstitial zones here
        // leaves the config itself unchanged.
        zoneIds.addAll(config.getPlacementIds(DspType.ADCOLONY_INTERSTITIAL));

        List<DspInfo> dspInfoList = config.getDspInfos();
        if (dspInfoList == null || dspInfoList.isEmpty()) {
            LocalLog.w("init AdColony Reward failed, reason: no dspInfo");
            return false;
        }
        // If several DspInfo entries carry the reward name, the last one's key wins. If none
        // match, appKey keeps whatever an earlier call stored.
        for (DspInfo info : dspInfoList) {
            if (DspType.ADCOLONY_REWARD.toString().equals(info.getName())) {
                appKey = info.getKey();
            }
        }

        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init AdColony Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.ADCOLONY_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init AdColony Reward start");
        if (!checkReady()) {
            LocalLog.w("init AdColony Reward failed, reason: get appKey failed");
            return;
        }
        try {
            AdColony.setRewardListener(rewardListener);
            // The configure result alone sets initialized. An exception skips this assignment and
            // leaves the flag as it was.
            initialized = AdColony.configure(ComponentHolder.getNoDisplayActivity(), appKey, zoneIds.toArray(new String[0]));
            if (initialized) {
                EventReporter.reportRewardInit("ADCOLONY");
            } else {
                LocalLog.w("init AdColony Reward failed, reason: configure failed");
                EventReporter.reportRewardInitFailed(DspType.ADCOLONY_REWARD.toString(), "configure_failed");
            }
        } catch (Exception e) {
            LocalLog.w(" init AdColony sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AdColonyInterstitial getAd(String zoneId) {
        return ads.get(zoneId);
    }

    private AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward reward) {
            LocalLog.d("AdColony onReward success: " + reward.success());
            // Keeps only the latest reward result; onClosed reads it for the show in progress.
            rewarded = reward.success();
        }
    };

    AdColonyInterstitialListener adListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            LocalLog.d("AdColony reward onRequestFilled " + ad.getZoneID());
            // Stored before the engine is told, so an isReady made in answer to the load finds the
            // ad through getAd.
            ads.put(ad.getZoneID(), ad);
            RewardAdEngine engine = find(ad.getZoneID());
            if (engine != null) {
                engine.reportLoaded(ad.getZoneID());
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LocalLog.d("AdColony reward onRequestNotFilled " + zone.getZoneID());
            RewardAdEngine engine = find(zone.getZoneID());
            if (engine != null) {
                // When no engine is registered for the zone, the miss is only logged.
                EventReporter.reportPlatformError(engine.adKey, DspType.ADCOLONY_REWARD.toString(), engine.flowIndex, "request not filled", zone.getZoneID());
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            LocalLog.d("AdColony reward onOpened " + ad.getZoneID());
            // Cleared at open so that a reward from an earlier ad or interstitial does not count
            // for this show.
            rewarded = false;
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onStart(pendingAd.first);
                EventReporter.reportRewardShow(pendingAd.first, DspType.ADCOLONY_REWARD.toString(), ad.getZoneID());
            }
            // After this, a new fill for the zone reaches no engine until an isReady call
            // registers one again.
            unregister(ad.getZoneID());
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            LocalLog.d("AdColony reward onClosed " + ad.getZoneID());
            if (pendingAd != null && pendingAd.second.getShowListener() != null) {
                pendingAd.second.getShowListener().onFinish(pendingAd.first, rewarded);
                EventReporter.reportRewardFinish(pendingAd.first, rewarded, DspType.ADCOLONY_REWARD.toString(), ad.getZoneID());
                pendingAd = null;
            }
        }
    };
}
