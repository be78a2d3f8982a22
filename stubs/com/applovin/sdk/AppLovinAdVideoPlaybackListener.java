package com.applovin.sdk;

/**
 * Stand-in for AppLovin's video playback listener (an ad service's SDK, not rebuilt here); the
 * project passes none, so it has no members here.
 */
public interface AppLovinAdVideoPlaybackListener {
}
