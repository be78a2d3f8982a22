package com.alvilin;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package facts of the host app.
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Throws NameNotFoundException for a package that is not installed.
     */
    public static int getVersionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Flags 0 fetch only the basic package info, which already holds versionCode.
        return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
}
