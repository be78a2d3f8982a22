package com.heyzap.sdk.ads;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for Fyber's ad SDK (an ad service, not rebuilt here): start succeeds for a non-empty
 * publisher id; the banner types that BannerAdView uses; the status and incentive callbacks of
 * IncentivizedAd and InterstitialAd.
 */
public class HeyzapAds {

    static boolean started;

    public static void start(String publisherId, Activity activity) {
        started = !TextUtils.isEmpty(publisherId);
    }

    public enum CreativeSize {
        BANNER
    }

    public static class BannerError {
        private final String message;

        BannerError(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    public interface BannerListener {
        void onAdError(BannerAdView bannerAdView, BannerError bannerError);

        void onAdLoaded(BannerAdView bannerAdView);

        void onAdClicked(BannerAdView bannerAdView);
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }
}
