package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for IronSource's ad SDK in its demand-only mode, where ads are loaded per instance id
 * (an ad service, not rebuilt here): init succeeds for a non-empty app key, and loads fail before
 * that; a load for a non-empty instance fills and an empty one fails with no fill (509); showing
 * a loaded ad runs opened, rewarded (reward ads only) and closed. Callbacks are posted to the
 * main looper.
 */
public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean started;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static final Set<String> interstitials = new HashSet<>();

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        started = !TextUtils.isEmpty(appKey);
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * In this stub a load fails only before init or for an empty instance id, and otherwise always
     * fills, unlike IronSource, whose loads request ads over the network and can find no fill for
     * any instance.
     */
    private static IronSourceError loadError(String instanceId) {
        if (!started) {
            return new IronSourceError(625, "Load called before init success");
        }
        return TextUtils.isEmpty(instanceId) ? new IronSourceError(509, "No fill") : null;
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, final String instanceId) {
        final IronSourceError error = loadError(instanceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, error);
                } else {
                    rewardedVideos.add(instanceId);
                    rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
                }
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return rewardedVideos.contains(instanceId);
    }

    /**
     * In this stub a loaded video opens, rewards and closes at once with nothing played, unlike
     * IronSource, which rewards only once the user has watched it.
     */
    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean loaded = rewardedVideos.remove(instanceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, final String instanceId) {
        final IronSourceError error = loadError(instanceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, error);
                } else {
                    interstitials.add(instanceId);
                    interstitialListener.onInterstitialAdReady(instanceId);
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return interstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean loaded = interstitials.remove(instanceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }
}
