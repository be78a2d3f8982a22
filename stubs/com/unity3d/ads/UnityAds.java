package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here). initialize succeeds for a
 * non-empty game id; once initialized, every non-empty placement is ready (the SDK loads its
 * placements itself, there is no load call). Showing a ready placement runs start, then finish
 * COMPLETED; showing one that is not ready gives SHOW_ERROR. Callbacks are posted to the main
 * looper.
 */
public class UnityAds {

    public enum FinishState {
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        VIDEO_PLAYER_ERROR,
        INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED,
        FILE_IO_ERROR,
        DEVICE_ID_ERROR,
        SHOW_ERROR,
        INTERNAL_ERROR
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static IUnityAdsListener listener;

    /**
     * Initializes at once and never calls onUnityAdsReady, unlike Unity Ads, which initializes in
     * the background and reports ready placements.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        initialized = !TextUtils.isEmpty(gameId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
