package mobi.anasutil.anay.lite;

import android.app.IntentService;
import android.content.Intent;

import com.alvilin.PollingDriver;
import com.alvilin.TaskManager;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the analytics work off the main thread: polls go to the polling drivers, the
 * progress-events action starts every task, and any other action is a task key that starts the
 * tasks matching it.
 */
@LocalLogTag("StatService")
public class StatService extends IntentService {
    public static final String ACTION_POLLING = "anay_action_stat_polling";
    public static final String EXTRA_DRIVER_KEY = "anay_action_stat_polling_driver_key";
    public static final String ACTION_PROGRESS_EVENTS = "anay_progress_task_events";

    /**
     * Shortens the install polling interval to three minutes.
     */
    public static boolean DebugMode = false;

    /**
     * Static and copy-on-write: drivers are added from init while onHandleIntent iterates on the
     * service's worker thread.
     */
    private static final List<PollingDriver> drivers = new CopyOnWriteArrayList<>();

    public StatService() {
        super("StatService");
    }

    /**
     * Keeps the driver for the polls this service receives and starts it.
     */
    public static void startDriver(PollingDriver driver) {
        drivers.add(driver);
        driver.start();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without an action, does nothing.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        LocalLog.d("onHandleIntent " + action);
        if (ACTION_POLLING.equals(action)) {
            String driverKey = intent.getStringExtra(EXTRA_DRIVER_KEY);
            // Every driver sees the poll and acts on its own key. The key is null if the extra is
            // missing.
            for (PollingDriver driver : drivers) {
                driver.onPollingAction(driverKey);
            }
        } else if (ACTION_PROGRESS_EVENTS.equals(action)) {
            TaskManager.getInstance().startAll();
        } else {
            // Any other action is used as a task key; a key that matches no task does nothing.
            TaskManager.getInstance().start(action);
        }
    }
}
