package com.applovin.sdk;

/**
 * Stand-in for AppLovin's display listener (an ad service's SDK, not rebuilt here).
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
