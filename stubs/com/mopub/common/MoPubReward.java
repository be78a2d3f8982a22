package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's reward (an ad service, not rebuilt here): what a completed
 * rewarded video grants.
 */
public class MoPubReward {

    private final String label;
    private final int amount;

    private MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(label, amount);
    }
}
