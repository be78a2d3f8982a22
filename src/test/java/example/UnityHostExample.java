/*
 * Runs one scripted session in a single test method. It fills in the app's meta-data and Unity's
 * current activity first, then calls the SDK step by step, draining the main looper after each
 * call so that what the SDK posted has run before anything is printed. The config is awaited by
 * polling after initSdk rather than read at once. The last step plays the Android system's part
 * for the analytics service: it drains started services, moves the clock a minute ahead, hands
 * over due alarms, waits briefly for more started services and drains them again.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.alvilin.AdConfig2;
import com.alvilin.AdConfigManager;
import com.alvilin.AdData;
import com.alvilin.StatConfigManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import hosts.AdHostServer;
import hosts.StatsServer;
import mobi.anasutil.anay.lite.StatService;
import mobi.melvono.BannerAdH;
import mobi.melvono.StormSdkH;
import mobi.melvono.base.BannerAdListener;

/**
 * Does Unity's part, and no more, with Robolectric as the Android host: starts the ad host and
 * the stats server stand-ins, gives the host app's analytics settings, calls the SDK as a game
 * would, hands started services and due alarms to StatService as Android would, and prints what
 * Unity and the stats server received. Run it alone with the README's start command. The
 * analytics packages are instrumented as well, so that the SDK reads the host's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"mobi.anasutil", "com.alvilin"})
public class UnityHostExample {
    // Set at the start of run and read by runServices; it is null until run has begun.
    private Application app;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdHostServer adHost = new AdHostServer();
        // These two keys are the same strings put under the request and response key entries of
        // the meta-data below.
        StatsServer stats = new StatsServer("example-request-key", "example-response-key");

        Bundle meta = new Bundle();
        meta.putString(StatConfigManager.META_DOMAIN, stats.url());
        meta.putString(StatConfigManager.META_APP_KEY, "example-app");
        meta.putString(StatConfigManager.META_CHANNEL, "example");
        meta.putString(StatConfigManager.META_REQUEST_KEY, "example-request-key");
        meta.putString(StatConfigManager.META_RESPONSE_KEY, "example-response-key");
        // This edits the package manager's own record of this app in place, so later lookups of
        // the application's meta-data in this run return this bundle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        // setup() takes the activity through create, start and resume before the SDK sees it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        step("initSdk");
        StormSdkH.initSdk("GameManager", activity, adHost.url(), "example-pub", "");
        // Polls up to 500 times at 10 ms, about five seconds; if the config never arrives, the
        // loop ends with it null and the print below throws a NullPointerException.
        for (int i = 0; i < 500 && AdConfigManager.getConfig() == null; i++) {
            Thread.sleep(10);
        }
        idle();
        AdConfig2 config = AdConfigManager.getConfig();
        System.out.println("config fetched: " + adHost.requests());
        System.out.println("config held: file version " + config.getFileVersion() + ", report tag "
                + config.getReportTag() + ", " + config.getDspInfos().size() + " networks");

        step("interstitial inter_facebook");
        // Each load and show is followed by idle(), because tasks the SDK posts to the main looper
        // run only when it is drained.
        StormSdkH.loadInterstitialAd("inter_facebook");
        idle();
        System.out.println("isInterstitialAdReady: " + StormSdkH.isInterstitialAdReady("inter_facebook"));
        StormSdkH.showInterstitialAd("inter_facebook");
        idle();

        step("reward ad reward_unity");
        StormSdkH.loadRewardAd("reward_unity");
        idle();
        System.out.println("isRewardAdReady: " + StormSdkH.isRewardAdReady("reward_unity"));
        StormSdkH.showRewardAd("reward_unity");
        idle();

        step("banner banner_fyber at the bottom");
        // Banners are expected under the decor view, so its children are listed after show and
        // after destroyAd.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // The listener does nothing: this run reports outcomes through Unity's printed messages
        // and the root view.
        BannerAdH.showAd("banner_fyber", BannerAdH.POSITION_BOTTOM, new BannerAdListener() {
            @Override
            public void onAdLoaded(String slotId, AdData adData) {
            }

            @Override
            public void onAdClosed(String slotId) {
            }

            @Override
            public void onAdClicked(String slotId) {
            }

            @Override
            public void onError(String slotId, String message) {
            }
        });
        idle();
        System.out.println("root view after show: " + children(root));
        BannerAdH.destroyAd("banner_fyber");
        idle();
        System.out.println("root view after destroyAd: " + children(root));

        step("a slot the config does not have");
        StormSdkH.loadInterstitialAd("no_such_slot");
        idle();

        step("Android runs the analytics service for a minute");
        // Services started during the SDK calls are handled first, so that any alarms they set
        // exist before the clock moves.
        runServices();
        // The shadow alarm manager does not fire alarms when the clock moves, so the loop below
        // hands over each alarm that is due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // An alarm set for 30 s after the start is due after the 60 s advance and is handled,
            // while one set for 90 s is left alone.
            if (alarm.getTriggerAtMs() <= ShadowSystem.currentTimeMillis()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                System.out.println("alarm handed over: " + intent.getAction() + " "
                        + intent.getStringExtra(StatService.EXTRA_DRIVER_KEY));
                handle(intent);
            }
        }
        // Polls up to 100 times at 20 ms, about two seconds, for a started service. If none
        // appears, the drain below finds nothing.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
        }
        runServices();
        System.out.println("stats server received " + stats.events().size() + " events in batches " + stats.batches());

        adHost.stop();
        stats.stop();
    }

    private static void step(String name) {
        System.out.println("== " + name);
    }

    // Runs the tasks due on the main looper, including those they post, but not delayed tasks set
    // for a later clock time.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runServices() {
        Intent intent;
        // getNextStartedService removes the intent it returns, unlike the peek used in run, so the
        // loop ends once the queue is empty. Services started while one is handled are picked up
        // in the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            handle(intent);
        }
    }

    private static void handle(Intent intent) {
        // handleIntent calls onHandleIntent with the intent on the calling thread, not on the
        // worker thread an IntentService would use.
        Robolectric.buildIntentService(StatService.class, intent).handleIntent();
    }

    // Lists the classes of the root's direct children in order. For example, two children give
    // "[A, B]" and none gives "[]".
    private static String children(ViewGroup root) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ", ").append(root.getChildAt(i).getClass().getSimpleName());
        }
        return "[" + sb + "]";
    }
}
