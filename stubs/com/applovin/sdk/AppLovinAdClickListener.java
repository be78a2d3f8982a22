package com.applovin.sdk;

/**
 * Stand-in for AppLovin's click listener (an ad service's SDK, not rebuilt here). No user clicks
 * here, so the stand-in never calls it.
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
