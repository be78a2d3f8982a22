package com.alvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsListener;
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
import java.util.List;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Facebook, MoPub, Unity Ads, Fyber and AdMob: reward and interstitial engines with their
 * managers over the stand-in SDKs, with the ad host's config file as the config. Each network's
 * SDK is started only in its own test, by its first reward load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    private final List<String> events = new ArrayList<>();
    private AdData2 loaded;
    private Context context;

    private final AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onLoad(String slotId) {
            events.add("load " + slotId);
        }

        @Override
        public void onError(String slotId, String message) {
            events.add("loadError " + slotId + " " + message);
        }
    };

    private final AdShowListener showListener = new AdShowListener() {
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

    private final AdEngine.AdEngineListener interstitialListener = new AdEngine.AdEngineListener() {
        @Override
        public void onError(String s) {
            events.add("error " + s);
        }

        @Override
        public void onLoaded(AdData2 adData) {
            loaded = adData;
            events.add("loaded " + adData.platform);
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

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        ComponentHolder.init(activity);
        context = ComponentHolder.getContext();
        AdConfig2 config;
        try (FileReader reader = new FileReader("stubs/config.json")) {
            config = new Gson().fromJson(reader, AdConfig2.class);
        }
        // AdConfigManager.init is the config work's; the test puts the config in place itself.
        Field field = AdConfigManager.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(null, config);
    }

    private static AdConfig2.AdConfigItem flow(String slotId, int index) {
        return AdConfigManager.getConfig().getSlot(slotId).getFlows().get(index);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first load finds the network not started ("dsp not init") and starts it; the next load
     * fills, the ad is ready, and showing it gives start, then finish with the reward.
     */
    private void checkReward(RewardAdEngine engine, String slotId) {
        events.clear();
        assertFalse(engine.load(slotId, 1));
        idle();
        assertEquals(List.of("loadError " + slotId + " dsp not init"), events);

        events.clear();
        engine.load(slotId, 1);
        idle();
        assertEquals(List.of("load " + slotId), events);
        assertTrue(engine.isReady(slotId));

        events.clear();
        engine.show(slotId);
        idle();
        assertEquals(List.of("start " + slotId, "finish " + slotId + " true"), events);
    }

    /**
     * A load on the started network hands over the network's ad, which is ready; showing it
     * closes it.
     */
    private void checkInterstitial(AdEngine engine, String slotId, DspType type) {
        events.clear();
        loaded = null;
        engine.loadAd(slotId, interstitialListener);
        idle();
        assertEquals(List.of("loaded " + type), events);
        assertTrue(loaded.isReady());

        events.clear();
        loaded.show();
        idle();
        assertEquals(List.of("closed"), events);
    }

    private void checkInterstitialNotStarted(AdEngine engine, String slotId) {
        events.clear();
        engine.loadAd(slotId, interstitialListener);
        idle();
        assertEquals(List.of("error  dsp not init"), events);
    }

    @Test
    public void facebook() {
        checkReward(new FacebookRewardAdEngine(context, flow("reward_facebook", 1), loadListener, showListener), "reward_facebook");

        // The slot's first flow has an empty placement: Facebook's no fill, labelled by the engine.
        events.clear();
        new FacebookInterstitialAdEngine(context, flow("inter_facebook", 0)).loadAd("inter_facebook", interstitialListener);
        idle();
        assertEquals(List.of("error NO_FILL No fill"), events);

        checkInterstitial(new FacebookInterstitialAdEngine(context, flow("inter_facebook", 1)), "inter_facebook", DspType.FACEBOOK_INTERSTITIAL);
    }

    @Test
    public void mopub() {
        MoPubInterstitialEngine interstitial = new MoPubInterstitialEngine(context, flow("inter_mopub", 1));
        checkInterstitialNotStarted(interstitial, "inter_mopub");
        checkReward(new MopubRewardAdEngine(context, flow("reward_mopub", 1), loadListener, showListener), "reward_mopub");
        checkInterstitial(interstitial, "inter_mopub", DspType.MOPUB_INTERSTITIAL);
    }

    @Test
    public void unity() throws Exception {
        UnityInterstitialAdEngine interstitial = new UnityInterstitialAdEngine(context, flow("inter_unity", 1));
        checkInterstitialNotStarted(interstitial, "inter_unity");
        UnityRewardAdEngine engine = new UnityRewardAdEngine(context, flow("reward_unity", 1), loadListener, showListener);
        checkReward(engine, "reward_unity");

        // A skipped video (no user here to skip it, so the SDK's callback is called directly)
        // finishes without the reward.
        events.clear();
        UnityRewardAdManager manager = UnityRewardAdManager.getInstance();
        manager.pendingAd = new Pair<>("reward_unity", engine);
        Field field = UnityRewardAdManager.class.getDeclaredField("adListener");
        field.setAccessible(true);
        ((IUnityAdsListener) field.get(manager)).onUnityAdsFinish("unity_reward_1", UnityAds.FinishState.SKIPPED);
        assertEquals(List.of("finish reward_unity false"), events);

        checkInterstitial(interstitial, "inter_unity", DspType.UNITY_INTERSTITIAL);
    }

    @Test
    public void fyber() {
        checkReward(new FyberRewardAdEngine(context, flow("reward_fyber", 1), loadListener, showListener), "reward_fyber");
        checkInterstitial(new FyberInterstitialAdEngine(context, flow("inter_fyber", 1)), "inter_fyber", DspType.FYBER_INTERSTITIAL);
    }

    @Test
    public void admob() {
        AdMobInterstitialEngine interstitial = new AdMobInterstitialEngine(context, flow("inter_admob", 1));
        checkInterstitialNotStarted(interstitial, "inter_admob");
        checkReward(new AdInfo(context, flow("reward_admob", 1), loadListener, showListener), "reward_admob");
        checkInterstitial(interstitial, "inter_admob", DspType.ADMOB_INTERSTITIAL);
    }
}
