package com.applovin.sdk;

/**
 * Stand-in for the configuration AppLovin's SDK hands over when it has started (an ad service's
 * SDK, not rebuilt here); the project reads nothing from it.
 */
public interface AppLovinSdkConfiguration {
}
