package com.alvilin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.TimeZone;

/**
 * Device and app facts for the stats posts.
 */
public class DeviceUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The Android ID, or "" when the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The host app's version code, or 0 when it can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getOsVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * Today in local time, as days since 1970-01-01.
     */
    public static long getCurrentDate() {
        long now = System.currentTimeMillis();
        // Adds the zone offset at this moment, daylight time included, before dividing, so the day
        // turns at local midnight. At 20:00 UTC with an offset of +8 hours, the result is one more
        // than the UTC day.
        return (now + TimeZone.getDefault().getOffset(now)) / DAY_MILLIS;
    }
}
