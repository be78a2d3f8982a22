/*
 * Records activity events in a local event store and uploads stored events to the server in
 * batches. start first drains stored events through syncEvents, then queues a daily-active event.
 * onAction stores an incoming event under a daily or real-active marker key, then also tries the
 * daily-active one. Each marker joins the date from DeviceUtils with the version code, so repeated
 * calls with the same date and version add nothing; every active kind shares one store key that
 * syncEvents reads back.
 */
package com.alvilin;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.dotc.ll.LocalLog;

public class ActiveEventTask extends BaseTask {
    /**
     * One Gson instance serves both encoding new events and decoding stored ones.
     */
    private Gson gson = new Gson();

    public ActiveEventTask(Context context, String key) {
        super(key);
        // context is the protected BaseTask field; post and buildUrl read it, so it must be set
        // here before start runs.
        this.context = context;
    }

    /**
     * Stamps the event with wall-clock millis and the version code; saveActiveEvent drops it when
     * the daily marker already matches. Any exception is logged and swallowed.
     */
    private void saveDailyActive() {
        try {
            StatEvent event = new StatEvent();
            event.setName("daily_active");
            event.setTime(System.currentTimeMillis());
            event.setVersionCode(DeviceUtils.getVersionCode(context));
            String json = gson.toJson(event);
            saveActiveEvent("db_event_task_daily_active_date", json);
        } catch (Exception e) {
            e.printStackTrace();
            LocalLog.e("saveDailyActive exception");
        }
    }

    /**
     * Returns true only when the event is skipped because the stored marker equals the current
     * one; storing a new event, null or empty json and exceptions all return false.
     */
    private boolean saveActiveEvent(String key, String json) {
        if (null != json && json.length() > 0) {
            try {
                EventStore.SqLiteSaver sqLiteSaver = EventStore.getSaver(context);
                String savedMarker = sqLiteSaver.getValue(key);
                // Example: a date value of 100 and version code 7 give the marker "1007"; a second
                // call with the same values takes the early return.
                String currentMarker = String.valueOf(DeviceUtils.getCurrentDate()) + DeviceUtils.getVersionCode(context);

                if (null != savedMarker && savedMarker.equals(currentMarker)) {
                    return true;
                } else {
                    LocalLog.d("saveActiveEvent key:" + key + " data:" + json);

                    // Every active kind is stored under this one key, which start later passes to
                    // syncEvents.
                    sqLiteSaver.saveEvent(json, "db_event_task_active_key");
                    // The marker is written after the event, so if saveEvent throws the marker
                    // stays old and the next call retries.
                    sqLiteSaver.putValue(key, currentMarker);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * Loops over batches of up to 50 stored events: decode them, post them with client info, and
     * delete their rows only after a successful post. Returns true once a query comes back empty,
     * false on the first failed post or any exception; rows of a failed batch stay stored for a
     * later run.
     */
    private boolean syncEvents(String action, String ekey) {
        try {
            EventStore.SqLiteSaver sqLiteSaver = EventStore.getSaver(context);
            do {
                EventRequest request = new EventRequest();
                // Created fresh each pass, so only the ids that queryEvents filled for this batch
                // are deleted.
                final ArrayList<Long> deleteIds = new ArrayList<Long>();
                List<String> list = sqLiteSaver.queryEvents(50, deleteIds, ekey);
                request.events = new ArrayList<StatEvent>();
                for (String item : list) {
                    request.events.add(gson.fromJson(item, StatEvent.class));
                }
                if (null != request.events && request.events.size() > 0) {
                    request.setClientInfo(ClientInfo.create(context));
                    String json = gson.toJson(request);
                    LocalLog.d("syncEvent event data:" + json + " key:" + ekey);
                    if (post(action, json.getBytes("utf-8"))) {
                        sqLiteSaver.deleteEvents("event", deleteIds);
                    } else {
                        return false;
                    }
                } else {
                    break;
                }
            }while (true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected String buildUrl(String action) {
        // The action is ignored. With no config the result is null, which makes new URL throw
        // inside post, so post returns false.
        final StatConfig statConfig = StatConfigManager.getInstance(context).getConfig();
        if (null != statConfig) {
            return statConfig.getDomain() + "/nw/nx";
        }
        return null;
    }

    @Override
    public void start() {
        // Upload runs before the new daily event is queued, so that event waits for the next
        // start.
        syncEvents("anay_event_task_daily_active", "db_event_task_active_key");
        saveDailyActive();
    }

    @Override
    public void onAction(String action, String data) {
        // Actions other than the two below store nothing themselves and go straight to
        // saveDailyActive.
        String ekey = "db_event_task_daily_active_date";
        if ("anay_event_task_daily_active".equals(action)) {
            ekey = "db_event_task_daily_active_date";
            saveActiveEvent(ekey, data);
        } else if ("anay_event_task_real_active".equals(action)) {
            ekey = "db_event_task_real_active_date";
            saveActiveEvent(ekey, data);
        }
        saveDailyActive();
    }
}
