package com.alvilin;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import mobi.anasutil.anay.lite.StatService;

/**
 * Drives StatService on a schedule: start sets the first poll, and each poll that reaches
 * onPollingAction with the driver's key sets the next one.
 */
public abstract class PollingDriver {

    public abstract void start();

    public abstract void onPollingAction(String action);

    /**
     * Sets a repeating alarm, triggerTime ms from now and every triggerTime ms after, that sends
     * StatService the polling action with the given driver key. The same request code replaces
     * the alarm set before.
     */
    public void scheduleNext(Context context, Class<?> cls, String action, long triggerTime, int requestCode) {
        Intent intent = new Intent(StatService.ACTION_POLLING);
        intent.putExtra(StatService.EXTRA_DRIVER_KEY, action);
        // asSubclass throws ClassCastException at once if cls is not an IntentService. With a
        // triggerTime of 60000, the first poll is one minute from now and then every minute.
        TaskScheduler.scheduleRepeating(context, cls.asSubclass(IntentService.class), intent, requestCode,
                System.currentTimeMillis() + triggerTime, triggerTime);
    }

    /**
     * Starts the service with a task key as the action; the service starts the tasks that match.
     */
    public static void startService(Context context, Class<? extends IntentService> cls, String key) {
        TaskScheduler.startServiceWithAction(context, cls, key);
    }
}
