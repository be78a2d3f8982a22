package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the Google Mobile Ads (AdMob) SDK's entry point (an ad service, not rebuilt here).
 * initialize succeeds for a non-empty app id; the rewarded video ad is one instance per app.
 */
public class MobileAds {

    private static boolean initialized;
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationId) {
        initialized = !TextUtils.isEmpty(applicationId);
    }

    /**
     * Not an SDK call: the stand-in's loads read it.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
