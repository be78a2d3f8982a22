package com.applovin.sdk;

/**
 * Stand-in for AppLovin's SDK settings (an ad service's SDK, not rebuilt here); defaults only.
 */
public class AppLovinSdkSettings {
}
