/*
 * Bridges Unity calls to the interstitial, reward and banner ad classes. initSdk records the Unity
 * game object and starts StormSdk. Each load or show call passes a listener whose callbacks all go
 * through sendMsg, which packs the event into JSON and calls UnitySendMessage on that game object.
 * The callback constants choose the method on the game object by ad kind, and the function name
 * constants go inside the JSON.
 */
package mobi.melvono;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.alvilin.AdData2;
import com.unity3d.player.UnityPlayer;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.InterAdLoadListener;
import mobi.melvono.base.StormAdOption;

import org.json.JSONException;
import org.json.JSONObject;

public class StormSdkH {
    /**
     * initSdk sets this and every sendMsg reads it, so initSdk must run before any event is sent.
     */
    public static String gameObject;

    public static final String unityRewardCB = "AndroidRewardAdsCallBack";
    public static final String unityInterstitialCB = "AndroidInterstitialAdsCallBack";
    public static final String unityBannerCB = "AndroidBannerAdsCallBack";

    public static final String reward_onLoad = "onLoad";
    public static final String reward_onLoadError = "onLoadError";
    public static final String reward_onStart = "onStart";
    public static final String reward_onFinish = "onFinish";
    public static final String reward_onShowError = "onShowError";
    public static final String reward_onClick = "onClick";

    public static final String interstitial_onAdLoaded = "onAdLoaded";
    public static final String interstitial_onError = "onError";
    public static final String interstitial_onAdClicked = "onAdClicked";
    public static final String interstitial_onAdClosed = "onAdClosed";

    /**
     * These values equal the interstitial ones; Unity tells the two apart only by the
     * unityBannerCB callback method.
     */
    public static final String banner_onAdLoaded = "onAdLoaded";
    public static final String banner_onError = "onError";
    public static final String banner_onAdClicked = "onAdClicked";
    public static final String banner_onAdClosed = "onAdClosed";

    public static void initSdk(String gameObject, Context ctx, String host, String pubId, String pubKey) {
        StormSdkH.gameObject = gameObject;

        StormAdOption option = new StormAdOption.Builder()
                .setAdHost(host)
                .setPubId(pubId)
                .setPubKey(pubKey)
                .setPubIv("")
                .build();

        // The result of init is ignored, and gameObject is already set even if init fails.
        StormSdk.init(ctx, option);
    }

    public static void loadInterstitialAd(String slotId) {
        InterstitialAd.loadAd(slotId, new InterAdLoadListener() {
            @Override
            public void onError(String slotId, String message) {
                sendMsg(unityInterstitialCB, interstitial_onError, slotId, message, false);
            }

            @Override
            public void onAdLoaded(String slotId, AdData2 adData) {
                sendMsg(unityInterstitialCB, interstitial_onAdLoaded, slotId, "", false);
            }

            @Override
            public void onAdClosed(String slotId) {
                sendMsg(unityInterstitialCB, interstitial_onAdClosed, slotId, "", false);
            }

            @Override
            public void onAdClicked(String slotId) {
                sendMsg(unityInterstitialCB, interstitial_onAdClicked, slotId, "", false);
            }
        });
    }

    public static boolean isInterstitialAdReady(String slotId) {
        return InterstitialAd.isReady(slotId);
    }

    public static void showInterstitialAd(String slotId) {
        InterstitialAd.show(slotId);
    }

    public static void loadRewardAd(String slotId) {
        RewardAd.loadAd(slotId, new AdLoadListener() {
            @Override
            public void onLoad(String slotId) {
                sendMsg(unityRewardCB, reward_onLoad, slotId, "", false);
            }

            @Override
            public void onError(String slotId, String message) {
                // Load failures use onLoadError and show failures use onShowError, so Unity can
                // tell which step failed.
                sendMsg(unityRewardCB, reward_onLoadError, slotId, message, false);
            }
        });
    }

    public static boolean isRewardAdReady(String slotId) {
        return RewardAd.isReady(slotId);
    }

    public static void showRewardAd(String slotId) {
        RewardAd.show(slotId, new AdShowListener() {
            @Override
            public void onStart(String slotId) {
                sendMsg(unityRewardCB, reward_onStart, slotId, "", false);
            }

            @Override
            public void onFinish(String slotId, boolean rewarded) {
                // onFinish is the only event that passes a real rewarded flag; every other event
                // sends false.
                sendMsg(unityRewardCB, reward_onFinish, slotId, "", rewarded);
            }

            @Override
            public void onError(String slotId, String message) {
                sendMsg(unityRewardCB, reward_onShowError, slotId, message, false);
            }

            @Override
            public void onClick(String slotId) {
                sendMsg(unityRewardCB, reward_onClick, slotId, "", false);
            }
        });
    }

    /**
     * eventType names the method called on gameObject, and functionName goes in the payload. For
     * example, sendMsg(unityRewardCB, reward_onFinish, "s1", "", true) builds a JSON object with
     * functionName "onFinish", slotId "s1", error "" and isReward "true", then calls
     * AndroidRewardAdsCallBack on gameObject with it.
     */
    public static void sendMsg(String eventType, String functionName, String slotId, String message, boolean isRewarded) {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("functionName", functionName);
            json.put("slotId", slotId);
            json.put("error", message);
            // isReward is sent as the string "true" or "false", not as a JSON boolean.
            json.put("isReward", String.valueOf(isRewarded));
            result = json.toString();

            LocalLog.d("sendMsg, gameObject: " + gameObject + ", result: " + result);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // If building the JSON failed, result is still empty and no message is sent.
        if (!TextUtils.isEmpty(result)) {
            UnityPlayer.UnitySendMessage(gameObject, eventType, result);
        }
    }
}
