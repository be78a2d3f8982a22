package mobi.anasutil.anay.lite;

import android.content.Context;

import com.alvilin.ActiveEventTask;
import com.alvilin.AdEventTask;
import com.alvilin.DeviceUtils;
import com.alvilin.InstallPollingTask;
import com.alvilin.ProgressPollingTask;
import com.alvilin.StatEvent;
import com.alvilin.TaskManager;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.gson.Gson;

/**
 * The analytics entry: init registers the event tasks and starts the polling drivers; sendEvent
 * hands each event to the tasks, where the ad event task stores it.
 */
@LocalLogTag("AnalyticsSdk")
public class AnalyticsSdk {
    private static final String ACTION_ADS = "anay_event_task_ads";
    private static final String KEY_DAILY_ACTIVE = "anay_event_task_daily_active";

    private static final Gson gson = new Gson();
    private static volatile Context appContext;

    /**
     * Later calls keep the tasks and drivers of the first.
     */
    public static synchronized void init(Context context) {
        // A non-null appContext marks init as done; it is set only after this check, under the
        // class lock.
        if (appContext != null) {
            return;
        }
        // The application context, so the static field keeps no activity alive.
        appContext = context.getApplicationContext();
        // Registered under ACTION_ADS, the same action that sendEvent sends.
        TaskManager.getInstance().register(new AdEventTask(appContext, ACTION_ADS));
        TaskManager.getInstance().register(new ActiveEventTask(appContext, KEY_DAILY_ACTIVE));
        StatService.startDriver(new InstallPollingTask(appContext, StatService.class));
        StatService.startDriver(new ProgressPollingTask(appContext, StatService.class));
    }

    /**
     * Events sent before init are dropped.
     */
    public static void sendEvent(String source, String eventName, String slotId, String status, String fields, String reportTag) {
        // Read once into a local, because init may set the volatile field on another thread.
        Context context = appContext;
        if (context == null) {
            LocalLog.w("not initialized, dropped " + eventName);
            return;
        }
        StatEvent event = new StatEvent();
        event.setSource(source);
        event.setName(eventName);
        event.setSlotId(slotId);
        event.setStatus(status);
        event.setFields(fields);
        event.setTag(reportTag);
        event.setTime(System.currentTimeMillis());
        event.setVersionCode(DeviceUtils.getVersionCode(context));
        // TaskManager delivers it to every task, one action at a time.
        TaskManager.getInstance().onAction(ACTION_ADS, gson.toJson(event));
    }
}
