/*
 * Drives progress polling with an in-process timer instead of an alarm. start makes a background
 * HandlerThread and its handler, then starts the stat service with the polling action and the
 * progress key. When onPollingAction sees that key, scheduleNext posts a message one minute later.
 * Handling it starts the service for progress events and then sends the polling intent again.
 */
package com.alvilin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mobi.anasutil.anay.lite.StatService;

public class ProgressPollingTask extends PollingDriver {
    private Context context;
    private Class<?> serviceClass;
    private int count = 0;

    /**
     * Null until start runs; scheduleNext needs it, so start must come first.
     */
    private Handler handler;

    public ProgressPollingTask(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    private void startStatService() {
        try {
            Intent intent = new Intent(context, serviceClass);
            intent.setAction(StatService.ACTION_POLLING);
            intent.putExtra(StatService.EXTRA_DRIVER_KEY, "anay_polling_driver_progress");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        HandlerThread thread = new HandlerThread("progressThread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                try {
                    Intent intent = new Intent(context, StatService.class);
                    intent.setAction(StatService.ACTION_PROGRESS_EVENTS);
                    intent.putExtra(StatService.EXTRA_DRIVER_KEY, "anay_polling_driver_progress");
                    context.startService(intent);

                    // Sends the same polling intent that start sends.
                    startStatService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        startStatService();
    }

    @Override
    public void scheduleNext(Context context, Class<?> cls, String action, long triggerTime, int requestCode) {
        // All parameters are ignored: it always posts message 1 with a fixed 60-second delay on
        // the handler thread.
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    @Override
    public void onPollingAction(String action) {
        if ("anay_polling_driver_progress".equals(action)) {
            scheduleNext(context, serviceClass, "anay_polling_driver_progress", 60 * 1000, 0);
        }
    }
}
