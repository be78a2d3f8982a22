package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads (AdMob) SDK's reward (an ad service, not rebuilt here): what
 * a watched rewarded video grants.
 */
public interface RewardItem {
    int getAmount();
}
