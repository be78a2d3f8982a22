package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Fyber's incentivized (reward) ad (an ad service, not rebuilt here). One ad for the
 * whole app, under the tag "default": a fetch fills once the SDK has started and fails otherwise;
 * displaying an available ad runs show, complete (reward granted) and hide, and uses it up.
 * Callbacks are posted to the main looper.
 */
public class IncentivizedAd {

    private static final String TAG = "default";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean available;
    private static HeyzapAds.OnStatusListener statusListener;
    private static HeyzapAds.OnIncentiveResultListener resultListener;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        resultListener = listener;
    }

    public static void fetch() {
        final boolean filled = HeyzapAds.started;
        // Marks the ad available at once, before onAvailable is posted; Fyber's fetch finishes
        // later.
        if (filled) {
            available = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener == null) {
                    return;
                }
                if (filled) {
                    statusListener.onAvailable(TAG);
                } else {
                    statusListener.onFailedToFetch(TAG);
                }
            }
        });
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void display(Activity activity) {
        final boolean shown = available;
        available = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    if (statusListener != null) {
                        statusListener.onFailedToShow(TAG);
                    }
                    return;
                }
                if (statusListener != null) {
                    statusListener.onShow(TAG);
                }
                if (resultListener != null) {
                    resultListener.onComplete(TAG);
                }
                if (statusListener != null) {
                    statusListener.onHide(TAG);
                }
            }
        });
    }
}
