package com.applovin.sdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's reward listener (an ad service's SDK, not rebuilt here).
 */
public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);
}
