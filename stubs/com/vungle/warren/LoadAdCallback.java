package com.vungle.warren;

/**
 * Stand-in for Vungle's load callback (an ad service's SDK, not rebuilt here).
 */
public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, Throwable throwable);
}
