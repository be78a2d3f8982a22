package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for AppLovin's ad SDK (an ad service, not rebuilt here): one instance per SDK key,
 * initialized only for a non-empty key. Callbacks are posted to the main looper.
 */
public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final String sdkKey;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        // Keeps only the latest key's instance, where AppLovin keeps one for each key.
        if (instance == null || !TextUtils.equals(instance.sdkKey, sdkKey)) {
            instance = new AppLovinSdk(sdkKey);
        }
        return instance;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        if (TextUtils.isEmpty(sdkKey)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }
}
