package mobi.anasutil.anay.lite;

import android.content.Context;

/**
 * SKELETON, to be completed by the analytics work: init registers the tasks and starts the
 * polling drivers; sendEvent turns its arguments into a StatEvent for AdEventTask.
 */
public class AnalyticsSdk {

    public static void init(Context context) {
    }

    public static void sendEvent(String source, String eventName, String slotId, String status, String fields, String reportTag) {
    }
}
