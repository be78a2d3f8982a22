/*
 * Keeps an install poll repeating: start schedules the first run 30 seconds out, and each matching
 * polling action schedules the next one, 3 minutes later in debug mode or 2 hours otherwise,
 * always with request code 100200 through PollingDriver.scheduleNext.
 */
package com.alvilin;

import android.content.Context;

import mobi.anasutil.anay.lite.StatService;

public class InstallPollingTask extends PollingDriver {
    private Context context;
    private Class<?> serviceClass;

    public InstallPollingTask(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    @Override
    public void start() {
        scheduleNext(context, serviceClass, "anay_polling_driver_install", 30 * 1000, 100200);
    }

    @Override
    public void onPollingAction(String action) {
        // Null or empty actions are ignored.
        if (null == action || action.length() <= 0)
            return;

        if ("anay_polling_driver_install".equals(action)) {
            scheduleNext(context, serviceClass, "anay_polling_driver_install", StatService.DebugMode ? 180 * 1000 : 120 * 60 * 1000, 100200);
        }
    }
}
