/*
 * Turns ad lifecycle steps into analytics events sent through AnalyticsSdk under the source
 * "storm". Each report method fixes an event name and passes a slot id, a status value and an
 * optional JSON fields string to send. The interstitial and banner methods cover the same steps:
 * load start, sequence start, loaded, load error, clicked, closed and sequence failed; only
 * interstitials also have show. The reward methods cover operate start, sequence steps, loaded,
 * show, finish, init and request.
 */
package com.alvilin;

import mobi.anasutil.anay.lite.AnalyticsSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    private static String eventSource = "storm";

    /**
     * The config is read on every send, so events sent before any config exists carry a null
     * report tag, and later events carry the current config's tag.
     */
    public static void send(String eventName, String slotId, String status, String fields) {
        AdConfig2 config = AdConfigManager.getConfig();
        AnalyticsSdk.sendEvent(eventSource, eventName, slotId, status, fields, config !=  null? config.getReportTag(): null);
    }

    public static void reportInit() {
        // The init event carries no slot, status or fields.
        send("storm_sdk_init", null, null, null);
    }

    public static void reportSyncConfig(String slotId, String status) {
        send("sdk_sync_config", slotId, status, null);
    }

    /**
     * This is the one error event where the platform goes both into the status slot and into the
     * fields, and idx arrives as an int.
     */
    public static void reportPlatformError(String slotId, String platform, int idx, String errorMsg, String adKey) {
        String fields = buildParams(platform, adKey, String.valueOf(idx), errorMsg);
        send("ad_platform_error", slotId, platform, fields);
    }

    /**
     * The status carries the phase. The interstitial loader sends "try" first, then either
     * "closed" for a disabled slot or "start" when the flow walk begins.
     */
    public static void reportInterstitialLoadStart(String slotId, String status) {
        send("interstitial_ad_load_start", slotId, status, null);
    }

    public static void reportInterstitialLoadSequenceFailed(String slotId, String idx, String errorMsg) {
        String fields = buildParams(null, null, idx, errorMsg);
        send("interstitial_ad_load_sequence_failed", slotId, null, fields);
    }

    public static void reportInterstitialStartLoadSequence(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("interstitial_ad_start_load_sequence", slotId, null, fields);
    }

    public static void reportInterstitialLoaded(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("interstitial_ad_load_loaded", slotId, null, fields);
    }

    /**
     * Unlike the other sequence events, the load error's fields leave out the platform and keep
     * only adkey, idx and error.
     */
    public static void reportInterstitialLoadError(String slotId, String idx, String errorMsg, String adkey) {
        String fields = buildParams(null, adkey, idx, errorMsg);
        send("interstitial_ad_load_error", slotId, null, fields);
    }

    public static void reportInterstitialShow(String slotId, String platform, String adKey) {
        String fields = buildParams(platform, adKey, null, null);
        send("interstitial_ad_show", slotId, null, fields);
    }

    public static void reportInterstitialClicked(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("interstitial_ad_load_clicked", slotId, null, fields);
    }

    public static void reportInterstitialClosed(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("interstitial_ad_load_closed", slotId, null, fields);
    }

    /**
     * Banner event names start with a capital B, unlike the interstitial and reward names, so any
     * query on them must match that case.
     */
    public static void reportBannerLoadStart(String slotId, String status) {
        send("Banner_ad_load_start", slotId, status, null);
    }

    public static void reportBannerLoadSequenceFailed(String slotId, String idx, String errorMsg) {
        String fields = buildParams(null, null, idx, errorMsg);
        send("Banner_ad_load_sequence_failed", slotId, null, fields);
    }

    public static void reportBannerStartLoadSequence(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("Banner_ad_start_load_sequence", slotId, null, fields);
    }

    public static void reportBannerLoaded(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("Banner_ad_load_loaded", slotId, null, fields);
    }

    public static void reportBannerLoadError(String slotId, String idx, String errorMsg, String adkey) {
        String fields = buildParams(null, adkey, idx, errorMsg);
        send("Banner_ad_load_error", slotId, null, fields);
    }

    public static void reportBannerClicked(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("Banner_ad_load_clicked", slotId, null, fields);
    }

    public static void reportBannerClosed(String slotId, String idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, idx, null);
        send("Banner_ad_load_closed", slotId, null, fields);
    }

    public static void reportRewardOperateStart(String slotId, String status, String action) {
        // Here the action string is passed raw as the fields argument. The other reward sequence
        // events put the action in the status slot and keep JSON in fields.
        send("reward_ad_operate_start", slotId, status, action);
    }

    public static void reportRewardOperateSequenceFailed(String slotId, String idx, String errorMsg, String action) {
        String fields = buildParams(null, null, idx, errorMsg);
        send("reward_ad_operate_sequence_failed", slotId, action, fields);
    }

    public static void reportRewardStartOperateSequence(String slotId, String idx, String platform, String adkey, String action) {
        String fields = buildParams(platform, adkey, idx, null);
        send("reward_ad_start_operate_sequence", slotId, action, fields);
    }

    public static void reportRewardLoaded(String slotId, int idx, String platform, String adkey) {
        String fields = buildParams(platform, adkey, String.valueOf(idx), null);
        send("reward_ad_load_loaded", slotId, null, fields);
    }

    public static void reportRewardShow(String slotId, String platform, String adKey) {
        String fields = buildParams(platform, adKey, null, null);
        send("reward_ad_show", slotId, null, fields);
    }

    /**
     * The status is the text "true" or "false" taken from isFinished.
     */
    public static void reportRewardFinish(String slotId, boolean isFinished, String platform, String adKey) {
        String fields = buildParams(platform, adKey, null, null);
        send("reward_ad_finish", slotId, String.valueOf(isFinished), fields);
    }

    public static void reportRewardInitFailed(String slotId, String errMsg) {
        // The init error message travels in the status slot, not in fields.
        send("reward_ad_init_failed", slotId, errMsg, null);
    }

    public static void reportRewardInit(String slotId) {
        send("reward_ad_init", slotId, null, null);
    }

    public static void reportRewardRequest(String slotId, String status) {
        send("reward_ad_request", slotId, status, null);
    }

    /**
     * Builds a JSON object holding only the non-empty values among idx, error, platform and adkey.
     * For example, buildParams("p", null, "2", null) yields an object with just idx "2" and
     * platform "p". All-null input yields "{}", and a JSONException falls back to an empty string.
     */
    private static String buildParams(String platform, String adkey, String idx, String err) {
        JSONObject obj = new JSONObject();
        try {
            putIfPresent(obj, "idx", idx);
            putIfPresent(obj, "error", err);
            putIfPresent(obj, "platform", platform);
            putIfPresent(obj, "adkey", adkey);
            return obj.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static void putIfPresent(JSONObject obj, String key, String value) throws JSONException {
        // Null and empty strings are both skipped, so an empty error message never appears as a
        // key.
        if(value == null || value.isEmpty()) {
            return;
        }
        obj.put(key, value);
    }
}
