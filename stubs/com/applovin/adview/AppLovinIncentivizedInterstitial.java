package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

/**
 * Stand-in for AppLovin's rewarded ad of one zone (an ad service's SDK, not rebuilt here): preload
 * loads through the SDK's ad service, and showing the loaded ad runs displayed, reward verified
 * and hidden, posted to the main looper. An ad shows once.
 */
public class AppLovinIncentivizedInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * The context and the playback listener are ignored here, and the three callbacks run back to
     * back in one posted task. AppLovin's SDK opens a full-screen ad and reports playback and
     * hiding as it plays.
     */
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, final AppLovinAdDisplayListener displayListener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(shown);
                rewardListener.userRewardVerified(shown, Collections.<String, String>emptyMap());
                displayListener.adHidden(shown);
            }
        });
    }
}
