package com.alvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The Vungle, IronSource, AppLovin and AdColony engines and managers over the stand-in SDKs, with
 * the ad host's config file set as the held config.
 */
@RunWith(RobolectricTestRunner.class)
public class NetBEnginesTest {

    interface RewardMaker {
        RewardAdEngine make(Context c, AdConfig2.AdConfigItem item, AdLoadListener l, AdShowListener s);
    }

    interface InterMaker {
        AdEngine make(Context c, AdConfig2.AdConfigItem item);
    }

    private final List<String> events = new ArrayList<>();
    private AdData2 loaded;
    private Context context;

    @Before
    public void setUp() throws Exception {
        AdConfig2 config;
        try (FileReader reader = new FileReader("stubs/config.json")) {
            config = new Gson().fromJson(reader, AdConfig2.class);
        }
        Field field = AdConfigManager.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(null, config);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentHolder.init(RuntimeEnvironment.getApplication());
        context = ComponentHolder.getContext();
    }

    @Test
    public void vungle() throws Exception {
        check("vungle", VungleRewardAdManager.class, VungleRewardEngine::new, VungleInterstitialEngine::new,
                "VungleInterstitial", "No Serve: no ad for placement");
    }

    @Test
    public void ironSource() throws Exception {
        check("ironsource", IronSourceRewardAdManager.class, IronSourceRewardEngine::new, IronSourceInterstitialEngine::new,
                "IronsourceInterstitial", "509 No fill");
    }

    @Test
    public void appLovin() throws Exception {
        check("applovin", AppLovinRewardAdManager.class, AppLovinRewardEngine::new, ApplovinInterstitialAdEngine::new,
                "ApplovinInterstitial", "applovin error code 204");
    }

    @Test
    public void adColony() throws Exception {
        check("adcolony", AdColonyRewardAdManager.class, AdColonyRewardEngine::new, AdColonyInterstitialEngine::new,
                "AdcolonyInterstitial", "AdColony request not filled, zone: ");
    }

    /**
     * Before the network starts, both kinds fail with "dsp not init" and the reward load starts
     * it; then a reward ad loads, is ready and shows with the reward granted, an interstitial
     * loads, is ready and closes after show, and an empty placement gives the network's no fill.
     */
    private void check(String net, Class<?> manager, RewardMaker rewardMaker, InterMaker interMaker,
                       String interPlatform, String noFill) throws Exception {
        // A fresh manager, whatever an earlier test started.
        Field instance = manager.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        AdConfig2 config = AdConfigManager.getConfig();
        String rewardSlot = "reward_" + net;
        String interSlot = "inter_" + net;
        AdEngine inter = interMaker.make(context, config.getSlot(interSlot).getFlows().get(1));
        RewardAdEngine reward = rewardMaker.make(context, config.getSlot(rewardSlot).getFlows().get(1), loadListener(), showListener());

        inter.loadAd(interSlot, interListener());
        assertFalse(reward.load(rewardSlot, 1));
        idle();
        assertFalse(reward.load(rewardSlot, 1));
        idle();
        assertTrue(reward.isReady(rewardSlot));
        reward.show(rewardSlot);
        idle();

        inter.loadAd(interSlot, interListener());
        idle();
        assertEquals(interPlatform, loaded.platform);
        assertTrue(loaded.isReady());
        loaded.show();
        idle();

        AdConfig2.AdConfigItem empty = new Gson().fromJson("{\"dspName\":\"" + interPlatform + "\",\"placementId\":\"\"}", AdConfig2.AdConfigItem.class);
        interMaker.make(context, empty).loadAd(interSlot, interListener());
        idle();

        assertEquals(Arrays.asList(
                "inter error  dsp not init",
                "load error " + rewardSlot + " dsp not init",
                "onLoad " + rewardSlot,
                "onStart " + rewardSlot,
                "onFinish " + rewardSlot + " true",
                "inter loaded " + interSlot,
                "inter closed",
                "inter error " + noFill), events);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            @Override
            public void onLoad(String slotId) {
                events.add("onLoad " + slotId);
            }

            @Override
            public void onError(String slotId, String message) {
                events.add("load error " + slotId + " " + message);
            }
        };
    }

    private AdShowListener showListener() {
        return new AdShowListener() {
            @Override
            public void onStart(String slotId) {
                events.add("onStart " + slotId);
            }

            @Override
            public void onFinish(String slotId, boolean rewarded) {
                events.add("onFinish " + slotId + " " + rewarded);
            }

            @Override
            public void onError(String slotId, String message) {
                events.add("show error " + slotId + " " + message);
            }

            @Override
            public void onClick(String slotId) {
                events.add("onClick " + slotId);
            }
        };
    }

    private AdEngine.AdEngineListener interListener() {
        return new AdEngine.AdEngineListener() {
            @Override
            public void onError(String s) {
                events.add("inter error " + s);
            }

            @Override
            public void onLoaded(AdData2 adData) {
                loaded = adData;
                events.add("inter loaded " + adData.slotId);
            }

            @Override
            public void onClosed() {
                events.add("inter closed");
            }

            @Override
            public void onClicked() {
                events.add("inter clicked");
            }
        };
    }
}
