/*
 * Builds the process-wide StatConfig from the host app's manifest meta-data on the first
 * getInstance call and keeps it afterwards. The constructor reads the five entries once, and
 * getConfig returns that result. The result is null when the domain entry is absent or the package
 * lookup fails, so callers must handle null. Absent entries other than the domain become empty
 * strings.
 */
package com.alvilin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

/**
 * Reads the analytics settings once from the host app's manifest meta-data. Without a domain
 * there is no config.
 */
@LocalLogTag("StatConfigManager")
public class StatConfigManager {
    public static final String META_DOMAIN = "anay_stat_domain";
    public static final String META_APP_KEY = "anay_stat_app_key";
    public static final String META_CHANNEL = "anay_stat_channel";
    public static final String META_REQUEST_KEY = "anay_stat_request_key";
    public static final String META_RESPONSE_KEY = "anay_stat_response_key";

    /**
     * volatile for the double-checked getInstance. Only the context from the first call is ever
     * read, narrowed to the application context so that no activity is held.
     */
    private static volatile StatConfigManager instance;

    private final StatConfig config;

    private StatConfigManager(Context context) {
        config = read(context);
    }

    public static StatConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatConfigManager.class) {
                if (instance == null) {
                    instance = new StatConfigManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public StatConfig getConfig() {
        return config;
    }

    private static StatConfig read(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Only the domain is required; a manifest with just a domain still gives a config
            // whose app key, channel and both keys are empty.
            if (meta == null || meta.get(META_DOMAIN) == null) {
                LocalLog.w("no analytics settings in the manifest");
                return null;
            }
            return new StatConfig(get(meta, META_DOMAIN), get(meta, META_APP_KEY), get(meta, META_CHANNEL),
                    get(meta, META_REQUEST_KEY), get(meta, META_RESPONSE_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.e("read analytics settings", e);
            return null;
        }
    }

    /**
     * Meta-data that looks like a number comes as a number, so every value is read as an object.
     */
    private static String get(Bundle meta, String name) {
        Object value = meta.get(name);
        // Example: a value written as 12345 comes back as an Integer and becomes "12345", and a
        // missing entry becomes "".
        return value == null ? "" : String.valueOf(value);
    }
}
