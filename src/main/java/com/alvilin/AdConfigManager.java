package com.alvilin;

import android.content.Context;

import mobi.melvono.base.StormAdOption;

/**
 * SKELETON, to be completed by the config work: init fetches the config from the ad host on a
 * background thread, keeps it, sets adUp from it, tells the listener and reports reportSyncConfig.
 */
public class AdConfigManager {

    /**
     * Set from the config's adup; turns on the signature check in the loaders.
     */
    public static volatile boolean adUp;

    private static volatile AdConfig2 config;

    public interface ConfigUpdateListener {
        void onConfigUpdate();
    }

    public static void init(Context context, StormAdOption option, ConfigUpdateListener listener) {
    }

    public static AdConfig2 getConfig() {
        return config;
    }
}
