package mobi.melvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvilin.AdCache;
import com.alvilin.AdConfig2;
import com.alvilin.AdConfigManager;
import com.alvilin.AdData2;
import com.alvilin.UnityRewardAdManager;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import hosts.AdHostServer;

import mobi.melvono.base.ComponentHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The ad SDK as Unity drives it: StormSdkH against the ad host stand-in and the networks'
 * stand-ins, checked by what Unity receives (UnityPlayer.UnitySendMessage prints each message).
 */
@RunWith(RobolectricTestRunner.class)
public class StormSdkHTest {
    /** As the reward managers' class names spell them; lower-cased in the config's slot ids. */
    private static final String[] NETWORKS = {"Admob", "Facebook", "Mopub", "Vungle", "Unity", "IronSource",
            "AppLovin", "AdColony", "Fyber"};

    /**
     * One ad host per test object, stopped in tearDown.
     */
    private final AdHostServer host = new AdHostServer();
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Activity activity;

    /**
     * Field initializers run inside this constructor, so any checked exception from new
     * AdHostServer() has to be declared here.
     */
    public StormSdkHTest() throws Exception {
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        ComponentHolder.init(activity);
        StormSdkH.gameObject = "Game";
        // As in a fresh process: no SDK start, no config, no network started (Unity's manager
        // asks the SDK whether it has started).
        setStatic(StormSdk.class, "isInitSuccess", false);
        setStatic(UnityAds.class, "initialized", false);
        setStatic(AdConfigManager.class, "config", null);
        for (String name : NETWORKS) {
            // Clears each network's reward manager singleton, so no manager started by an earlier
            // test is left over.
            setStatic(Class.forName("com.alvilin." + name + "RewardAdManager"), "instance", null);
        }
        stdout = System.out;
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // Stopped after each test so that no host outlives its test.
        host.stop();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** initSdk against the ad host; waits for the config and for the update's post, then runs it. */
    private void start() throws Exception {
        // Runs what setUp left on the main looper first. Otherwise the isIdle check below could
        // stop on leftovers instead of the update's post.
        idle();
        StormSdkH.initSdk("Game", activity, host.url(), "pub1", "");
        // Waits up to 500 × 10 ms = 5 s for the config to be held and something to be queued on
        // the main looper. The assert below fails if no config came.
        for (int i = 0; i < 500 && (AdConfigManager.getConfig() == null || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(10);
        }
        assertNotNull(AdConfigManager.getConfig());
        idle();
    }

    /** The ad host's config file, put in place without a start (BannerAdHTest uses it too). */
    static void useConfig() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        try (FileReader reader = new FileReader("stubs/config.json")) {
            setStatic(AdConfigManager.class, "config", new Gson().fromJson(reader, AdConfig2.class));
        }
    }

    /**
     * What Unity received since the last call, one entry per message: callback kind, function,
     * slot, error when not empty, and isReward for onFinish.
     */
    private List<String> heard() throws Exception {
        List<String> heard = new ArrayList<>();
        // One message per line, as println writes them.
        for (String line : unity.toString().split("\n")) {
            if (!line.startsWith("UnitySendMessage ")) {
                continue;
            }
            // The limit of 4 keeps the JSON whole even though it contains spaces. For example,
            // "UnitySendMessage Game AndroidRewardAdsCallBack {...}" gives the callback kind
            // "Reward".
            String[] parts = line.split(" ", 4);
            assertEquals("Game", parts[1]);
            JSONObject json = new JSONObject(parts[3]);
            String function = json.getString("functionName");
            // optString gives an empty string when the key is missing, and then no error part is
            // added.
            String error = json.optString("error");
            heard.add(parts[2].replace("Android", "").replace("AdsCallBack", "") + " " + function + " "
                    + json.getString("slotId") + (error.isEmpty() ? "" : " " + error)
                    + (function.equals("onFinish") ? " " + json.getString("isReward") : ""));
        }
        // Emptying the buffer means the next call sees only later messages.
        unity.reset();
        return heard;
    }

    private static boolean managerStarted(String name) throws Exception {
        Class<?> type = Class.forName("com.alvilin." + name + "RewardAdManager");
        Object manager = type.getMethod("getInstance").invoke(null);
        return (Boolean) type.getMethod("isInitialized").invoke(manager);
    }

    @Test
    public void initFetchesConfigStartsNetworksAndKeepsFirstOptions() throws Exception {
        // A null host url or a null pub id leaves the SDK not started and sends no request.
        StormSdkH.initSdk("Game", activity, null, "pub1", "");
        StormSdkH.initSdk("Game", activity, host.url(), null, "");
        assertFalse(StormSdk.isInitialized());
        assertTrue(host.requests().isEmpty());

        start();
        assertTrue(StormSdk.isInitialized());
        List<String> requests = host.requests();
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/v3/config?pubid=pub1&"));
        for (String name : NETWORKS) {
            assertTrue(name, managerStarted(name));
        }

        AdConfig2 config = AdConfigManager.getConfig();
        AdHostServer other = new AdHostServer();
        // A second initSdk with other options is ignored: the other host gets no request, and the
        // held config stays the same object.
        StormSdkH.initSdk("Game", activity, other.url(), "pub2", "key");
        // Gives a second fetch, if one were started, 300 ms to reach the other host.
        Thread.sleep(300);
        assertTrue(other.requests().isEmpty());
        other.stop();
        assertEquals(1, host.requests().size());
        assertSame(config, AdConfigManager.getConfig());
    }

    /**
     * Every reward_ and inter_ slot's first flow is Facebook with an empty placement, which fails:
     * each ad below comes from the slot's second flow.
     */
    @Test
    public void everyNetworkLoadsReadiesAndShowsBothKinds() throws Exception {
        start();
        for (String name : NETWORKS) {
            String net = name.toLowerCase(Locale.ROOT);
            String reward = "reward_" + net;
            StormSdkH.loadRewardAd(reward);
            idle();
            assertEquals(net, Arrays.asList("Reward onLoad " + reward), heard());
            assertTrue(net, StormSdkH.isRewardAdReady(reward));
            StormSdkH.showRewardAd(reward);
            idle();
            assertEquals(net, Arrays.asList("Reward onStart " + reward, "Reward onFinish " + reward + " true"), heard());

            String inter = "inter_" + net;
            StormSdkH.loadInterstitialAd(inter);
            idle();
            assertEquals(net, Arrays.asList("Interstitial onAdLoaded " + inter), heard());
            assertTrue(net, StormSdkH.isInterstitialAdReady(inter));
            // The ad that show reports: the second flow's network and placement.
            AdConfig2.AdConfigItem flow = AdConfigManager.getConfig().getSlot(inter).getFlows().get(1);
            AdData2 ad = AdCache.getInstance().get(inter);
            assertEquals(flow.getDspName() + " " + flow.getPlacementId(), ad.platform + " " + ad.placement);
            StormSdkH.showInterstitialAd(inter);
            idle();
            assertEquals(net, Arrays.asList("Interstitial onAdClosed " + inter), heard());
            // Showing uses up the interstitial, so it is not ready again until it is reloaded.
            assertFalse(net, StormSdkH.isInterstitialAdReady(inter));
        }

        // AdMob holds one video per app: with two AdMob flows it is loaded, readied and shown once.
        String two = "reward_admob_two";
        StormSdkH.loadRewardAd(two);
        idle();
        assertTrue(StormSdkH.isRewardAdReady(two));
        StormSdkH.showRewardAd(two);
        idle();
        assertEquals(Arrays.asList("Reward onLoad " + two, "Reward onStart " + two, "Reward onFinish " + two + " true"), heard());

        // Polled while its video still loads, Facebook's ad is left to load: Unity hears one onLoad.
        StormSdkH.loadRewardAd("reward_facebook");
        assertFalse(StormSdkH.isRewardAdReady("reward_facebook"));
        idle();
        assertTrue(StormSdkH.isRewardAdReady("reward_facebook"));
        assertEquals(Arrays.asList("Reward onLoad reward_facebook"), heard());

        // A skipped Unity Ads video (no user here to skip it, so the SDK's callback is called
        // directly on a pending show) finishes without the reward.
        StormSdkH.loadRewardAd("reward_unity");
        idle();
        // Drops the load's messages so that only the show's outcome is checked.
        heard();
        StormSdkH.showRewardAd("reward_unity");
        Field field = UnityRewardAdManager.class.getDeclaredField("adListener");
        field.setAccessible(true);
        ((IUnityAdsListener) field.get(UnityRewardAdManager.getInstance())).onUnityAdsFinish("unity_reward_1", UnityAds.FinishState.SKIPPED);
        idle();
        assertEquals(Arrays.asList("Reward onFinish reward_unity false"), heard());
    }

    /**
     * InterstitialAdLoader's branches, no network started: no config, then the config file's
     * slots; an unknown dsp name is passed over and the next flow loads, an empty one ends the walk.
     * In inter_admob Facebook's empty placement fails and passes on to AdMob, which is not
     * started: every flow fails, and ready is false and show does nothing.
     */
    @Test
    public void interstitialWalk() throws Exception {
        // No config is held yet, so this load fails with "no config".
        StormSdkH.loadInterstitialAd("inter_facebook");
        useConfig();
        for (String slot : new String[]{"no_such_slot", "slot_disabled", "slot_no_flows", "slot_unknown_dsp", "slot_empty_dsp", "inter_admob"}) {
            StormSdkH.loadInterstitialAd(slot);
            idle();
        }
        assertFalse(StormSdkH.isInterstitialAdReady("inter_admob"));
        StormSdkH.showInterstitialAd("inter_admob");
        idle();
        assertEquals(Arrays.asList(
                "Interstitial onError inter_facebook no config",
                "Interstitial onError no_such_slot slot config not found",
                "Interstitial onError slot_disabled slot not enable",
                "Interstitial onError slot_no_flows no sequence flow",
                "Interstitial onAdLoaded slot_unknown_dsp",
                "Interstitial onError slot_empty_dsp dsp name is empty",
                "Interstitial onError inter_admob flow no ad filled"), heard());
    }

    /**
     * RewardAdController's branches, no network started: no config, then the config file's slots
     * (neither flow of slot_unknown_dsp is a reward network: a load hears of each, a show only
     * that it ran out of flows). reward_admob's networks are not
     * started: each flow says "dsp not init" and starts its network, so nothing is ready, show
     * runs out of flows, and the next load fills.
     */
    @Test
    public void rewardWalk() throws Exception {
        // With no config, load and show each report "no config", and ready returns false.
        StormSdkH.loadRewardAd("reward_admob");
        assertFalse(StormSdkH.isRewardAdReady("reward_admob"));
        StormSdkH.showRewardAd("reward_admob");
        useConfig();
        for (String slot : new String[]{"no_such_slot", "slot_disabled", "slot_no_flows", "slot_unknown_dsp", "slot_empty_dsp", "reward_admob"}) {
            StormSdkH.loadRewardAd(slot);
        }
        StormSdkH.showRewardAd("slot_unknown_dsp");
        // Each failing reward_admob flow started its network, while Vungle stays off.
        assertTrue(managerStarted("Facebook"));
        assertTrue(managerStarted("Admob"));
        assertFalse(managerStarted("Vungle"));
        idle();
        // The networks are started now, but no load has run since, so nothing is ready.
        assertFalse(StormSdkH.isRewardAdReady("reward_admob"));
        StormSdkH.showRewardAd("reward_admob");
        idle();
        // With its networks started, this load fills, which gives the last onLoad.
        StormSdkH.loadRewardAd("reward_admob");
        idle();
        assertEquals(Arrays.asList(
                "Reward onLoadError reward_admob no config",
                "Reward onShowError reward_admob no config",
                "Reward onLoadError no_such_slot slot config not found",
                "Reward onLoadError slot_disabled slot not enable",
                "Reward onLoadError slot_no_flows no sequence flow",
                "Reward onLoadError slot_unknown_dsp unknown dsp name NoSuchNetwork",
                "Reward onLoadError slot_unknown_dsp unknown dsp name FacebookInterstitial",
                "Reward onLoadError slot_empty_dsp dsp name is empty",
                "Reward onLoadError reward_admob dsp not init",
                "Reward onLoadError reward_admob dsp not init",
                "Reward onShowError slot_unknown_dsp flow no ad show",
                "Reward onShowError reward_admob flow no ad show",
                "Reward onLoad reward_admob"), heard());
    }
}
