package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad type (an ad service, not rebuilt here):
 * what every Facebook ad can do.
 */
public interface Ad {
    void loadAd();
}
