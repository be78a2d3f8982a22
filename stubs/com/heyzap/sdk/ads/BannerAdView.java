package com.heyzap.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Fyber's banner view (an ad service, not rebuilt here). It is a real view; a load
 * fills once the SDK has started and fails otherwise, its callback posted to the main looper.
 */
public class BannerAdView extends FrameLayout {

    private final BannerOptions bannerOptions = new BannerOptions();
    private HeyzapAds.BannerListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerOptions getBannerOptions() {
        return bannerOptions;
    }

    public void setBannerListener(HeyzapAds.BannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (HeyzapAds.started) {
                    listener.onAdLoaded(BannerAdView.this);
                } else {
                    listener.onAdError(BannerAdView.this, new HeyzapAds.BannerError("NO_FILL sdk not started"));
                }
            }
        });
    }

    /**
     * The sizes asked of each mediated network. The stand-in's banner has one size, so it keeps
     * none of them.
     */
    public static class BannerOptions {
        public void setAdmobBannerSize(HeyzapAds.CreativeSize size) {
        }

        public void setFacebookBannerSize(HeyzapAds.CreativeSize size) {
        }

        public void setGenericBannerSize(HeyzapAds.CreativeSize size) {
        }
    }
}
