/*
 * Runs the analytics SDK end to end and uses a local StatsServer to record what arrives, by path
 * and by batch. Events reported through EventReporter are stored as rows, and StatService intents
 * run the upload tasks. setUp clears the SDK's static singletons and its registered drivers, so
 * every test starts from a fresh application. settings writes the manifest meta-data the config
 * manager reads and drops its cached instance, so the next read sees the new values. Row counts
 * taken before and after startTasks show rows are deleted only after a successful post; alarm and
 * started-service checks cover the install and progress polling drivers.
 */
package com.alvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hosts.StatsServer;
import mobi.anasutil.anay.lite.AnalyticsSdk;
import mobi.anasutil.anay.lite.StatService;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;
    /**
     * Replaced partway through failedPostKeepsRowsForTheNextRun after being stopped; tearDown
     * stops whichever server is current.
     */
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        // The SDK's singletons outlive a test; each test starts from a fresh app.
        reset(AnalyticsSdk.class, "appContext");
        reset(TaskManager.class, "instance");
        reset(EventStore.class, "saver");
        reset(StatConfigManager.class, "instance");
        // drivers is a static list that keeps its entries between tests, so it is emptied in
        // place.
        Field drivers = StatService.class.getDeclaredField("drivers");
        drivers.setAccessible(true);
        ((List<?>) drivers.get(null)).clear();
        // Also static; installPollingReschedulesItsAlarm switches it on, so it is reset before
        // every test.
        StatService.DebugMode = false;
        app = RuntimeEnvironment.getApplication();
        // The first key is the request key the server reads bodies with and the second its
        // response key; settings must pass the same request key for posts to be read.
        server = new StatsServer("req-key", "resp-key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Nulls a static field by name, private fields included, so the next access builds a new
     * instance.
     */
    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The host app's manifest meta-data. */
    private void settings(String domain, String requestKey) throws Exception {
        Bundle meta = new Bundle();
        meta.putString(StatConfigManager.META_DOMAIN, domain);
        meta.putString(StatConfigManager.META_APP_KEY, "app-1");
        meta.putString(StatConfigManager.META_CHANNEL, "test");
        meta.putString(StatConfigManager.META_REQUEST_KEY, requestKey);
        meta.putString(StatConfigManager.META_RESPONSE_KEY, "resp-key");
        // Writes the bundle straight into the package info Robolectric serves, so the SDK reads it
        // as the manifest's meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // Dropping the cached instance lets one test switch settings partway through and have the
        // next read pick them up.
        reset(StatConfigManager.class, "instance");
    }

    private static void handle(Intent intent) {
        // handleIntent runs the service's work on the test thread, so it has finished by the time
        // the next line runs.
        Robolectric.buildIntentService(StatService.class, intent).handleIntent();
    }

    private static void startTasks() {
        handle(new Intent(StatService.ACTION_PROGRESS_EVENTS));
    }

    private int adRows() {
        // The limit of 1000 is above any count reached here (at most 120), so the size is the full
        // row count; activeRows passes the daily-active key where this passes null.
        return EventStore.getSaver(app).queryAdEvents(1000, new ArrayList<Long>(), null).size();
    }

    private int activeRows() {
        return EventStore.getSaver(app).queryEvents(1000, new ArrayList<Long>(), "db_event_task_active_key").size();
    }

    /**
     * Server events begin with the path and a space, then the JSON, so an event named
     * storm_sdk_init is matched by the "/nw/ad " prefix plus "\"name\":\"storm_sdk_init\"".
     */
    private List<String> received(String path, String name) {
        List<String> found = new ArrayList<>();
        for (String event : server.events()) {
            if (event.startsWith(path + " ") && event.contains("\"name\":\"" + name + "\"")) {
                found.add(event);
            }
        }
        return found;
    }

    @Test
    public void reportedEventIsStoredThenUploadedAndDeleted() throws Exception {
        settings(server.url(), "req-key");
        AnalyticsSdk.init(app);
        // Each report stores one ad row, and the day's first report also stores the single
        // daily-active row checked below.
        EventReporter.reportInit();
        EventReporter.reportRewardShow("slot-r", "facebook", "pid-7");
        assertEquals(2, adRows());
        assertEquals(1, activeRows());

        // One progress run uploads both kinds: ad events to /nw/ad and the daily-active event to
        // /nw/nx.
        startTasks();

        assertEquals(1, received("/nw/ad", "storm_sdk_init").size());
        String show = received("/nw/ad", "reward_ad_show").get(0);
        // The uploaded show carries the source, the slot id, an adkey field and the placement id
        // given to reportRewardShow.
        assertTrue(show, show.contains("\"source\":\"storm\"") && show.contains("\"slotId\":\"slot-r\"")
                && show.contains("adkey") && show.contains("pid-7"));
        assertEquals(1, received("/nw/nx", "daily_active").size());
        assertEquals(0, adRows());
        // Both tables are empty only because both posts succeeded.
        assertEquals(0, activeRows());
    }

    @Test
    public void failedPostKeepsRowsForTheNextRun() throws Exception {
        // The server can't read a body encrypted with another request key and answers code 2.
        settings(server.url(), "other-key");
        AnalyticsSdk.init(app);
        EventReporter.reportSyncConfig("slot-1", "ok");
        // The server rejects the body, so nothing is recorded and both rows are kept.
        startTasks();
        assertEquals(0, server.events().size());
        assertEquals(1, adRows());
        assertEquals(1, activeRows());

        settings(server.url(), "req-key");
        // With the server stopped the post cannot connect, and the rows are kept again.
        server.stop();
        startTasks();
        assertEquals(1, adRows());
        assertEquals(1, activeRows());

        // The new server gets its own url, so settings is written again before the third run.
        server = new StatsServer("req-key", "resp-key");
        settings(server.url(), "req-key");
        startTasks();
        assertEquals(1, received("/nw/ad", "sdk_sync_config").size());
        assertEquals(1, received("/nw/nx", "daily_active").size());
        assertEquals(0, adRows());
        assertEquals(0, activeRows());
    }

    @Test
    public void manyAdEventsGoUpInBatchesOfFifty() throws Exception {
        settings(server.url(), "req-key");
        AnalyticsSdk.init(app);
        // Each event gets its own status s0 to s119, so the upload order can be checked.
        for (int i = 0; i < 120; i++) {
            EventReporter.reportInterstitialLoadStart("slot-i", "s" + i);
        }
        startTasks();
        // Ad events first (the ad task is registered first), then the one daily-active event.
        assertEquals(Arrays.asList(50, 50, 20, 1), server.batches());
        assertEquals(120, received("/nw/ad", "interstitial_ad_load_start").size());
        // Index 119 is the last of the 120 ad events (the daily-active event follows at 120);
        // status s119 there shows rows go up in the order they were reported.
        assertTrue(server.events().get(119).contains("\"status\":\"s119\""));
        assertEquals(0, adRows());
    }

    @Test
    public void dailyActiveIsStoredOncePerDayAndVersion() throws Exception {
        settings(server.url(), "req-key");
        AnalyticsSdk.init(app);
        EventReporter.reportInit();
        EventReporter.reportRewardInit("slot-r");
        assertEquals(1, activeRows());

        // A new versionCode makes today's daily-active entry differ, so the next report stores a
        // second row; the report after it stores none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 8;
        EventReporter.reportRewardInit("slot-r");
        EventReporter.reportRewardInit("slot-r");
        assertEquals(2, activeRows());

        // The tasks upload first and then save today's event, which is already marked.
        startTasks();
        List<String> active = received("/nw/nx", "daily_active");
        assertEquals(2, active.size());
        // The second daily-active upload is the one stored under the new version.
        assertTrue(active.get(1), active.get(1).contains("\"versionCode\":8"));
        assertEquals(0, activeRows());
    }

    @Test
    public void installPollingReschedulesItsAlarm() throws Exception {
        AnalyticsSdk.init(app);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The time from now to the first trigger must fall between 25 and 30 seconds.
        long inFirst = first.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("" + inFirst, inFirst > 25_000 && inFirst <= 30_000);

        // The alarm's intent, handed to the service as Android would, sets the next poll.
        Intent poll = shadowOf(first.operation).getSavedIntent();
        handle(poll);
        // Handling the poll replaces the alarm rather than adding one: still one scheduled, now
        // repeating every 2 hours (7,200,000 ms).
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2 * 60 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());

        StatService.DebugMode = true;
        handle(poll);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // In debug mode the same poll reschedules at 3 minutes (180,000 ms).
        assertEquals(3 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void progressPollingRunsTheTasksEveryMinute() throws Exception {
        settings(server.url(), "req-key");
        AnalyticsSdk.init(app);
        EventReporter.reportInit();
        // init starts the progress driver's polling service; the extra names the driver it belongs
        // to.
        Intent poll = shadowOf(app).getNextStartedService();
        assertEquals("anay_polling_driver_progress", poll.getStringExtra(StatService.EXTRA_DRIVER_KEY));

        for (int round = 0; round < 2; round++) {
            handle(poll);
            // After 59 simulated seconds nothing may be started yet; the short sleep gives a
            // background timer time to fire, so the null check means something.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
            Thread.sleep(200);
            assertEquals(null, shadowOf(app).peekNextStartedService());
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // The 60th second must start the events intent; each wait loop allows up to 500 × 20
            // ms, so 10 seconds.
            for (int i = 0; i < 500 && shadowOf(app).peekNextStartedService() == null; i++) {
                Thread.sleep(20);
            }
            Intent events = shadowOf(app).getNextStartedService();
            assertEquals(StatService.ACTION_PROGRESS_EVENTS, events.getAction());
            handle(events);
            // Running the events is expected to start the next polling intent, which the following
            // round handles; over both rounds the init event is uploaded only once.
            for (int i = 0; i < 500 && (poll = shadowOf(app).getNextStartedService()) == null; i++) {
                Thread.sleep(20);
            }
            assertEquals(StatService.ACTION_POLLING, poll.getAction());
        }
        assertEquals(1, received("/nw/ad", "storm_sdk_init").size());
        assertEquals(0, adRows());
    }

    @Test
    public void postGoesOutBeforeAnySettingsAreLoaded() throws Exception {
        // Without settings the keys and the app key are empty, and a task that names a URL still posts.
        StatsServer open = new StatsServer("", "");
        // Only post is under test, so start and onAction do nothing and buildUrl points straight
        // at the open server.
        BaseTask task = new BaseTask("plain") {
            @Override
            protected String buildUrl(String action) {
                return open.url() + "/nw/ad";
            }

            @Override
            public void start() {
            }

            @Override
            public void onAction(String action, String data) {
            }
        };
        // Set by hand because AnalyticsSdk.init is never called here.
        task.context = app;
        try {
            // post returns true once the server accepts the body; the open server uses empty keys,
            // matching the empty ones a missing configuration gives.
            assertTrue(task.post("plain", "{\"events\":[{\"name\":\"e\"}]}".getBytes("utf-8")));
            assertEquals(1, open.events().size());
        } finally {
            open.stop();
        }
    }

    @Test
    public void withoutSettingsNothingIsPosted() {
        // settings is never called, so no meta-data exists: nothing is posted and the single ad
        // row stays stored.
        AnalyticsSdk.init(app);
        EventReporter.reportInit();
        startTasks();
        assertEquals(0, server.events().size());
        assertEquals(1, adRows());
    }
}
