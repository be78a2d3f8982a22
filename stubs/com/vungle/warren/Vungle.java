package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Vungle's ad SDK (an ad service, not rebuilt here): init succeeds for a non-empty
 * app id, a load for a non-empty placement fills and an empty one fails with "no serve", and
 * playing a loaded ad runs start, then end as completed. Callbacks are posted to the main looper.
 */
public class Vungle {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();

    public static void init(final String appId, Context context, final InitCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new IllegalArgumentException("Vungle app id is empty"));
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Loads whether or not init succeeded, unlike Vungle, which reports an error for a load before
     * init.
     */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new RuntimeException("No Serve: no ad for placement"));
                } else {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig settings, final PlayAdCallback callback) {
        // A loaded ad plays once.
        final boolean playable = loaded.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    callback.onError(placementId, new IllegalStateException("No ad loaded for placement"));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
