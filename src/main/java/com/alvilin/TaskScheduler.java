/*
 * Static helpers that bind an intent to an IntentService subclass and either start it at once or
 * register it as a repeating wake-up alarm. The start helpers catch and print any exception from
 * startService. The scheduling helpers do not catch.
 */
package com.alvilin;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TaskScheduler {
    public static <T extends IntentService> void startServiceWithAction(
            Context context, Class<T> serviceClass, String action) {
        Intent intent = new Intent(action);
        startServiceSafely(context, serviceClass, intent);
    }

    public static <T extends IntentService> void startServiceSafely(
            Context context, Class<T> serviceClass, Intent intent) {
        try {
            intent.setClass(context, serviceClass);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends IntentService> void scheduleRepeating(
            Context context, Class<T> serviceClass, Intent intent,
            int requestCode, long triggerAtMillis, long intervalMillis) {
        intent.setClass(context, serviceClass);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent for the same request code and
        // updates its extras. So rescheduling with the same code replaces the alarm rather than
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(getAlarmServiceName());
        // RTC_WAKEUP takes triggerAtMillis as wall-clock epoch millis and wakes the device when it
        // fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pendingIntent);
    }

    public static <T extends IntentService> void scheduleRepeatingAction(
            Context context, Class<T> serviceClass, String action,
            int requestCode, long triggerAtMillis, long intervalMillis) {
        Intent intent = new Intent(action);
        scheduleRepeating(context, serviceClass, intent, requestCode, triggerAtMillis, intervalMillis);
    }

    /**
     * Builds, at runtime from the char table, the service name that scheduleRepeating passes to
     * getSystemService; the result is cast to AlarmManager there.
     */
    public static String getAlarmServiceName() {
        char[] chars = {155, 238, 182, 180, 235};
        StringBuilder y = new StringBuilder();
        y.append((char) (-chars[0] + 252));
        y.append((char) (25704 / chars[1]));
        y.append((char) (215 ^ chars[2]));
        y.append((char) (20520 / chars[3]));
        y.append((char) (-chars[4] + 344));
        return String.valueOf(y);
    }
}
