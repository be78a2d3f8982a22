package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial factory (an ad service's SDK, not rebuilt here).
 */
public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // Both arguments are ignored here; AppLovin's factory builds the dialog for that SDK.
        return new AppLovinInterstitialAdDialog();
    }
}
