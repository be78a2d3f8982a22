/*
 * Stores ad events under their own key and uploads them in batches of up to 50 through
 * BaseTask.post. onAction saves ad payloads and start drains them. Unlike ActiveEventTask there is
 * no per-day marker and no client info in the request. A run that exceeds 100 batches stops early
 * and hands off to PollingDriver.startService with this task's key.
 */
package com.alvilin;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.anasutil.anay.lite.StatService;
import com.dotc.ll.LocalLog;

public class AdEventTask extends BaseTask {
    private Gson gson = new Gson();

    /**
     * Returns true when the store is drained or the batch cap is hit, false on a failed post or an
     * exception; rows are deleted only after their batch posts.
     */
    private boolean syncAdEvents(String action, String key) {
        try {
            EventStore.SqLiteSaver sqLiteSaver = EventStore.getSaver(context);
            int count = 0;
            do {
                // Counts batches in this run.
                count++;
                AdEventRequest request = new AdEventRequest();
                final ArrayList<Long> deleteIds = new ArrayList<Long>();
                List<String> list = sqLiteSaver.queryAdEvents(50, deleteIds, key);
                request.events = new ArrayList<StatEvent>();
                for (String item : list) {
                    request.events.add(gson.fromJson(item, StatEvent.class));
                }
                if (null != request.events && request.events.size() > 0) {
                    String json = gson.toJson(request);
                    LocalLog.d("syncEvent ad data:" + json + " key:" + key);
                    if (post(action, json.getBytes("utf-8"))) {
                        sqLiteSaver.deleteAdEvents("ad", deleteIds);
                    } else {
                        return false;
                    }
                } else {
                    break;
                }
                // Example: after 101 successful batches, up to 5050 events, count is 101, so the
                // service is started and the loop ends returning true.
                if (count > 100) {
                    startAdService();
                    LocalLog.d("syncEvent event more than 100");
                    break;
                }
            }while (true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Always returns false. Null or empty json is ignored and store exceptions are swallowed.
     */
    private boolean saveAdEvent(String json) {
        if (null != json && json.length() > 0) {
            try {
                EventStore.SqLiteSaver sqLiteSaver = EventStore.getSaver(context);
                sqLiteSaver.saveAdEvent(json, "db_event_task_ad_event_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    protected String buildUrl(String action) {
        final StatConfig statConfig = StatConfigManager.getInstance(context).getConfig();
        if (null != statConfig) {
            return statConfig.getDomain() + "/nw/ad";
        }
        return null;
    }

    public AdEventTask(Context context, String key) {
        super(key);
        this.context = context;
    }

    @Override
    public void start() {
        // The key passed is null; queryAdEvents decides what a null key selects.
        syncAdEvents("anay_event_task_ads", null);
    }

    @Override
    public void onAction(String action, String data) {
        if ("anay_event_task_ads".equals(action)) {
            saveAdEvent(data);
        }
    }

    public void startAdService() {
        PollingDriver.startService(context, StatService.class, key);
    }
}
