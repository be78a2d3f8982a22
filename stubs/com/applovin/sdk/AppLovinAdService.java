package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for AppLovin's ad service (an ad service's SDK, not rebuilt here): a load for a
 * non-empty zone fills, an empty one fails with no fill (204).
 */
public class AppLovinAdService {

    private static final int NO_FILL = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());

    AppLovinAdService() {
    }

    /**
     * Any non-empty zone fills here; AppLovin's service can still answer with no fill.
     */
    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(zoneId)) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd(zoneId));
                }
            }
        });
    }
}
