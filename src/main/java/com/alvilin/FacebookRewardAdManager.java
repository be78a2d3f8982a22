/*
 * A lazily created singleton that holds the Facebook reward init state and a map from placement id
 * to the current FacebookRewardAdData. It also holds the one RewardAdListener that every such data
 * object reports to. Engines store their data here, register through the inherited registry, and
 * set pendingShow before displaying. The callback finds the engine by placement id for load
 * reports and errors. For start and finish it uses pendingShow together with the placement name
 * from the config. init succeeds only when there is a config and a dsp entry named FACEBOOK_REWARD
 * with a non-empty key. Until then, the engines fail their loads.
 */
package com.alvilin;

import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

@LocalLogTag("FacebookRewardAdManager")
public class FacebookRewardAdManager extends AdEngineRegistry {
    private boolean initialized;
    private String appKey;
    private List<String> placementIds;

    /**
     * The field is volatile and getInstance locks and checks twice, so a thread never sees a
     * partly built instance and only one instance is created.
     */
    private volatile static FacebookRewardAdManager instance;

    /**
     * The map holds one entry per placement id. putAdData for the same id replaces the older data.
     */
    private Map<String, FacebookRewardAdData> adDataMap = new HashMap<>();


    public static FacebookRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (FacebookRewardAdManager.class) {
                if (instance == null) {
                    instance = new FacebookRewardAdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Set by the engine just before it displays an ad. Cleared after finish or an error has
     * been delivered.
     */
    public Pair<String, FacebookRewardAdEngine> pendingShow;
    public FacebookRewardAdData.RewardAdListener callback = new FacebookRewardAdData.RewardAdListener() {

        @Override
        public void onLoad(String placementId) {
            LocalLog.d("facebookData" + " onLoad");
            // Reports through the engine's reportLoaded, and only when the engine found for this key
            // has a load listener.
            RewardAdEngine rewardAdEngine = find(placementId);
            if (rewardAdEngine != null) {
                if (rewardAdEngine.getLoadListener() != null) {
                    rewardAdEngine.reportLoaded(placementId);
                }
            }
        }

        @Override
        public void onStart(String placementId) {
            LocalLog.d("facebookData" + " onStart");
            // The slot id here is the placement name resolved from the config, not the engine's
            // adKey.
            String slotId = getPlacementName(placementId);
            // Start is delivered only when a show is pending, its engine has a show listener, and
            // the config resolves a non-empty slot id.
            if (pendingShow != null && pendingShow.second.getShowListener() != null && !TextUtils.isEmpty(slotId)) {
                pendingShow.second.getShowListener().onStart(slotId);
                EventReporter.reportRewardShow(slotId, DspType.FACEBOOK_REWARD.toString(), placementId);
            }
            // The placement is unregistered after every impression, whether or not onStart was
            // delivered.
            unregister(placementId);
        }

        @Override
        public void onFinish(String placementId, boolean rewarded) {
            LocalLog.d("facebookData" + " onFinish");
            String slotId = getPlacementName(placementId);
            // These are the same three conditions as in onStart. pendingShow is cleared only
            // inside this branch.
            if (pendingShow != null && pendingShow.second.getShowListener() != null && !TextUtils.isEmpty(slotId)) {
                pendingShow.second.getShowListener().onFinish(slotId, rewarded);
                EventReporter.reportRewardFinish(slotId, rewarded, DspType.FACEBOOK_REWARD.toString(), placementId);
                pendingShow = null;
            }
        }

        @Override
        public void onError(String placementId, AdError adError) {
            LocalLog.d("facebookData" + " onError");
            // drop cached ad data for an invalid placement
            if (adError.getErrorMessage().contains("Invalid placement_id")) {
                // With the entry removed, getAdData returns null, so the next isReady call for
                // this placement starts a new request.
                removeAdData(placementId);
            }
            // Errors are reported only when an engine is found for the placement. The report uses
            // that engine's adKey and flowIndex.
            RewardAdEngine rewardAdEngine = find(placementId);
            if (rewardAdEngine != null) {
                // An error of the ad being shown ends that show.
                if (pendingShow != null && placementId.equals(pendingShow.first)) {
                    pendingShow.second.getShowListener().onError(pendingShow.second.adKey, adError.getErrorMessage());
                    pendingShow = null;
                }
                EventReporter.reportPlatformError(rewardAdEngine.adKey, DspType.FACEBOOK_REWARD.toString(), rewardAdEngine.flowIndex, adError.getErrorMessage(), placementId);
            }
        }
    };

    @Override
    protected boolean checkReady() {
        AdConfig2 config = AdConfigManager.getConfig();

        if (config == null) {
            LocalLog.w("init facebook Reward failed, reason: no adConfig");
            return false;
        }

        // placementIds is assigned before the dsp checks, so it keeps its value even when a later
        // check fails.
        placementIds = config.getPlacementIds(DspType.FACEBOOK_REWARD);
        List<AdConfig2.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Facebook Reward failed, reason: no dspInfo");
            return false;
        }
        // If several entries match, the last matching key wins. If none matches, appKey keeps any
        // value from an earlier call.
        for (AdConfig2.DspInfo info : dspInfos) {
            if (DspType.FACEBOOK_REWARD.toString().equals(info.getName())) {
                this.appKey = info.getKey();
            }
        }
        // Only a missing key sends an init-failed event. A missing config or empty dsp list only
        // logs a warning.
        if (TextUtils.isEmpty(appKey)) {
            LocalLog.w("init Facebook Reward failed, reason: no key");
            EventReporter.reportRewardInitFailed(DspType.FACEBOOK_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    /**
     * Engines call this on every load while the manager is uninitialized. The flag is only ever
     * set to true here and is never reset.
     */
    public void init() {
        LocalLog.d("init facebook Reward start");
        if (checkReady()) {
            EventReporter.reportRewardInit("FACEBOOK");
            LocalLog.d("facebook reward init success");
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void putAdData(String placementId, FacebookRewardAdData adData) {
        adDataMap.put(placementId, adData);
    }

    public void removeAdData(String placementId) {
        adDataMap.remove(placementId);
    }

    public FacebookRewardAdData getAdData(String placementId) {
        // The result is null both when the key is absent and when its stored value is null.
        if (adDataMap.containsKey(placementId)) {
            return adDataMap.get(placementId);
        }
        return null;
    }

    /**
     * Returns null when there is no config yet. Callers check the result with TextUtils.isEmpty,
     * so a null name blocks delivery.
     */
    private String getPlacementName(String placementId) {
        AdConfig2 adConfig = AdConfigManager.getConfig();
        if (adConfig == null) {
            return null;
        }
        return adConfig.getPlacementName(placementId);
    }
}
