package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's rewarded video callbacks (an ad service, not
 * rebuilt here).
 */
public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
