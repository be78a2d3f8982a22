package com.alvilin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and app values that the config request carries, read from what the device gives.
 */
public class DeviceInfoUtils {

    /**
     * One day, 86,400,000 ms.
     */
    private static final long NEW_USER_PERIOD = 24 * 60 * 60 * 1000L;

    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * The app's version code, 0 when the lookup fails.
     */
    public static int getAppVersion(Context context) {
        return DeviceUtils.getVersionCode(context);
    }

    public static String getGaid(Context context) {
        return AdvertisingIds.getIfa(context);
    }

    /**
     * The device's Android id.
     */
    public static String getGuid(Context context) {
        // Unlike DeviceUtils.getDeviceId, this passes null through when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 1 while the app was first installed less than a day ago, else 0.
     */
    public static int getNewUser(Context context) {
        // A failed lookup gives a first time of 0, which counts as an old user.
        return System.currentTimeMillis() - getFirstTime(context) < NEW_USER_PERIOD ? 1 : 0;
    }

    /**
     * The app's first install time in milliseconds, 0 when the lookup fails.
     */
    public static long getFirstTime(Context context) {
        try {
            return packageInfo(context).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The device's build id.
     */
    public static String getBid(Context context) {
        // Build.ID doesn't depend on the context.
        return Build.ID;
    }

    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the READY state counts; an absent, locked or unknown SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
