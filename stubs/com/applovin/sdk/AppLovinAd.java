package com.applovin.sdk;

/**
 * Stand-in for a loaded AppLovin ad (an ad service's SDK, not rebuilt here).
 */
public class AppLovinAd {

    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
