package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward listener (an ad service's SDK, not rebuilt here).
 */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
