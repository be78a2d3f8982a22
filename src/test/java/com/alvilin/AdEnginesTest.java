/*
 * Drives each ad network's engines through the factories against a config read from
 * stubs/config.json, and compares the callbacks they make with an expected sequence. Every
 * listener callback is appended as a string to one shared events list. setUp builds a Robolectric
 * activity, hands it to UnityPlayer and ComponentHolder, and injects the parsed config into
 * AdConfigManager. Before each network, check resets that network's reward manager singleton and
 * the Unity Ads and MoPub started flags, so a network counts as started only after its own reward
 * load. The main looper is idled after loads and shows so that posted callbacks land before the
 * list is compared.
 */
package com.alvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AdError;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;

/**
 * For every network, each engine's own "dsp not init" before its network starts (the reward load
 * then starts it) and each interstitial engine's error for an empty placement. The Unity-side
 * tests (mobi.melvono.StormSdkHTest) reach the first only for some networks and never see the
 * second's text.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEnginesTest {
    /**
     * Shared by all three listener factories; each callback appends one line, so the list's order
     * is the order of the callbacks. It is cleared at the start of each check and between the
     * phases of failedShowEndsOnlyThatShow.
     */
    private final List<String> events = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The activity is assigned to UnityPlayer first because that same field is what
        // ComponentHolder.init receives; ComponentHolder then supplies the context every engine
        // gets.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentHolder.init(UnityPlayer.currentActivity);
        context = ComponentHolder.getContext();
        // The path is relative to the working directory the tests run in; try-with-resources
        // closes the reader even when parsing throws.
        try (FileReader reader = new FileReader("stubs/config.json")) {
            // Replaces whatever config AdConfigManager held, so every getConfig call in these
            // tests returns this parsed object.
            setStatic(AdConfigManager.class, "config", new Gson().fromJson(reader, AdConfig2.class));
        }
    }

    /**
     * Field.set with a null target works only for static fields; an unknown name throws
     * NoSuchFieldException and fails the test.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void notStartedThenEmptyPlacement() throws Exception {
        // manager prefix, net, whether the interstitial engine checks the start, empty placement's error
        check("Admob", "admob", true, "admob error code 3");
        // false: Facebook's interstitial is not expected to report "dsp not init", so only its
        // reward load's error is expected before the no-fill.
        check("Facebook", "facebook", false, "NO_FILL No fill");
        check("Mopub", "mopub", true, "NO_FILL");
        check("Vungle", "vungle", true, "No Serve: no ad for placement");
        // Unity Ads calls nothing back for a placement that is not ready.
        check("Unity", "unity", true, null);
        check("IronSource", "ironsource", true, "509 No fill");
        check("AppLovin", "applovin", true, "applovin error code 204");
        check("AdColony", "adcolony", true, "AdColony request not filled, zone: ");
        // Fyber's interstitial takes no placement.
        check("Fyber", "fyber", false, null);
    }

    private void check(String manager, String net, boolean interChecksStart, String noFill) throws Exception {
        // The manager class is found by name, so "Admob" gives com.alvilin.AdmobRewardAdManager; a
        // misspelt prefix throws ClassNotFoundException.
        Class<?> type = Class.forName("com.alvilin." + manager + "RewardAdManager");
        // Dropping the singleton makes getInstance build a new manager, so a start done for an
        // earlier network does not carry over.
        setStatic(type, "instance", null);
        // MoPub's and Unity's interstitial engines ask the SDK itself whether it has started.
        setStatic(UnityAds.class, "initialized", false);
        setStatic(MoPub.class, "initialized", false);
        AdConfig2 config = AdConfigManager.getConfig();
        // get(1) takes each slot's second flow, so the config must give every inter_ and reward_
        // slot at least two flows, or this throws.
        AdConfig2.AdConfigItem interItem = config.getSlot("inter_" + net).getFlows().get(1);
        AdConfig2.AdConfigItem rewardItem = config.getSlot("reward_" + net).getFlows().get(1);
        List<String> expected = new ArrayList<>();
        events.clear();

        if (interChecksStart) {
            AdEngineFactory.create(context, interItem.getDspName(), interItem).loadAd("inter_" + net, listener());
            // Two spaces: the listener writes "error " and the engine's message itself begins with
            // a space.
            expected.add("error  dsp not init");
        }
        RewardAdEngine reward = RewardAdEngineFactory.create(context, rewardItem.getDspName(), rewardItem, loadListener(), null);
        // The load is expected to fail with the slot id in its error; it is also what starts the
        // network, which the isInitialized check below confirms.
        assertFalse(net, reward.load("reward_" + net, 1));
        expected.add("loadError reward_" + net + " dsp not init");
        // Runs anything posted to the main looper before the manager is asked whether it has
        // started.
        ShadowLooper.idleMainLooper();
        // Reflection is needed because the manager type is known only by name here; getInstance
        // returns the manager created after the reset.
        Object instance = type.getMethod("getInstance").invoke(null);
        assertTrue(net, (Boolean) type.getMethod("isInitialized").invoke(instance));

        if (noFill != null) {
            // An item carrying only the interstitial's dspName and an empty placementId; for
            // admob, the dspName comes from inter_admob's second flow.
            AdConfig2.AdConfigItem empty = new Gson().fromJson("{\"dspName\":\"" + interItem.getDspName()
                    + "\",\"placementId\":\"\"}", AdConfig2.AdConfigItem.class);
            AdEngineFactory.create(context, empty.getDspName(), empty).loadAd("inter_" + net, listener());
            // Lets an error the engine posts to the main looper reach the events list before the
            // comparison.
            ShadowLooper.idleMainLooper();
            expected.add("error " + noFill);
        }
        // The whole sequence must match, so any extra callback, such as a "loaded", or a different
        // order fails, with the network name as the message.
        assertEquals(net, expected, events);
    }

    /**
     * A show that fails ends there, and only that show: a Unity Ads reward show and interstitial
     * show that fail (the SDK is not started), then an interstitial shown on the same placement;
     * a Vungle ad that can't play; a Facebook reward ad whose SDK reports an error while it shows.
     */
    @Test
    public void failedShowEndsOnlyThatShow() throws Exception {
        AdConfig2 config = AdConfigManager.getConfig();
        // Both reward managers are dropped so that the init calls below run on new instances.
        setStatic(UnityRewardAdManager.class, "instance", null);
        setStatic(FacebookRewardAdManager.class, "instance", null);
        // The manager is started first and the SDK's own flag is cleared afterwards, so the engine
        // sees a started manager but an SDK reporting itself not started.
        UnityRewardAdManager.getInstance().init();
        setStatic(UnityAds.class, "initialized", false);
        // Only a show listener is wired; the expected "showError reward_unity error" means the
        // engine passed the message "error".
        new UnityRewardAdEngine(context, config.getSlot("reward_unity").getFlows().get(1), null, showListener())
                .show("reward_unity");
        // The failing interstitial show is expected to call only onClosed, with no error line.
        new UnityInterstitialAdData("unity_inter_1", "inter_unity", listener()).show();
        ShadowLooper.idleMainLooper();
        setStatic(UnityAds.class, "initialized", true);
        // With the SDK flag set again, a second show on the same placement must close once more:
        // one "closed" per show, so the earlier failure does not block the later show.
        new UnityInterstitialAdData("unity_inter_1", "inter_unity", listener()).show();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("showError reward_unity error", "closed", "closed"), events);

        events.clear();
        // No load was done for this Vungle placement, so it can't play, and a single "closed" is
        // expected as its only callback.
        new VungleInterstitialAdData("vungle_inter_1", "inter_vungle", listener()).show();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("closed"), events);

        events.clear();
        FacebookRewardAdManager.getInstance().init();
        FacebookRewardAdEngine facebook = new FacebookRewardAdEngine(context,
                config.getSlot("reward_facebook").getFlows().get(1), loadListener(), showListener());
        facebook.load("reward_facebook", 1);
        // Idled so the "load reward_facebook" line is recorded before the show starts.
        ShadowLooper.idleMainLooper();
        facebook.show("reward_facebook");
        // Fires the manager's callback by hand as the SDK would, for placement facebook_reward_1
        // with code 2001; the expected list shows it reaching the show listener with the AdError's
        // message, with no finish after it.
        FacebookRewardAdManager.getInstance().callback.onError("facebook_reward_1", new AdError(2001, "Internal error"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("load reward_facebook", "showError reward_facebook Internal error"), events);
    }

    /**
     * Each line is prefixed with its callback kind, so "showError" lines stay apart from the load
     * listener's "loadError" lines in the shared list.
     */
    private AdShowListener showListener() {
        return new AdShowListener() {
            @Override
            public void onStart(String slotId) {
                events.add("start " + slotId);
            }

            @Override
            public void onFinish(String slotId, boolean rewarded) {
                events.add("finish " + slotId + " " + rewarded);
            }

            @Override
            public void onError(String slotId, String message) {
                events.add("showError " + slotId + " " + message);
            }

            @Override
            public void onClick(String slotId) {
                events.add("click " + slotId);
            }
        };
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            @Override
            public void onLoad(String slotId) {
                events.add("load " + slotId);
            }

            @Override
            public void onError(String slotId, String message) {
                events.add("loadError " + slotId + " " + message);
            }
        };
    }

    /**
     * Apart from onLoaded, these callbacks carry no slot id, so their lines hold only the message
     * or the event name.
     */
    private AdEngine.AdEngineListener listener() {
        return new AdEngine.AdEngineListener() {
            @Override
            public void onError(String s) {
                events.add("error " + s);
            }

            @Override
            public void onLoaded(AdData2 adData) {
                events.add("loaded " + adData.slotId);
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onClicked() {
                events.add("clicked");
            }
        };
    }
}
