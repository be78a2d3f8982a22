package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Fyber's interstitial (an ad service, not rebuilt here). One ad for the whole app,
 * under the tag "default": a fetch fills, later on the main looper, once the SDK has started and
 * fails otherwise; displaying an available ad runs show, then hide, and uses it up. Callbacks are
 * posted to the main looper.
 */
public class InterstitialAd {

    private static final String TAG = "default";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean available;
    private static HeyzapAds.OnStatusListener statusListener;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        statusListener = listener;
    }

    public static void fetch() {
        final boolean filled = HeyzapAds.started;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    available = true;
                }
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
                if (statusListener == null) {
                    return;
                }
                if (!shown) {
                    statusListener.onFailedToShow(TAG);
                    return;
                }
                statusListener.onShow(TAG);
                statusListener.onHide(TAG);
            }
        });
    }
}
