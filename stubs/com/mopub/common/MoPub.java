package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the MoPub SDK's entry point (an ad service, not rebuilt here). Init succeeds for a
 * non-empty key: the SDK is then initialized and the listener's onInitializationFinished is posted
 * to the main looper. For an empty key nothing happens.
 */
public class MoPub {

    private static boolean initialized;

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        if (TextUtils.isEmpty(configuration.getAdUnitId())) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onInitializationFinished();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }
}
