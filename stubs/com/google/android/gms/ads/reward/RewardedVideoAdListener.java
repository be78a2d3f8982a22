package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads (AdMob) SDK's rewarded video callbacks (an ad service, not
 * rebuilt here).
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoStarted();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();
}
