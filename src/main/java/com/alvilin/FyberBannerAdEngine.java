/*
 * Loads Fyber banners. Each load builds a new BannerAdView on ComponentHolder's no-display
 * activity and sets the AdMob, Facebook and generic banner sizes to BANNER before loading. Every
 * SDK callback is posted onto ComponentHolder.handler, so the BannerListener runs on that
 * handler's thread and after the SDK callback has returned. A successful load gives the listener a
 * FyberBannerAdData wrapping the view, with the config placement id.
 */
package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("FyberBannerAdEngine")
public class FyberBannerAdEngine extends BaseBannerEngine {

    public FyberBannerAdEngine(Context context, AdConfig2.AdConfigItem adConfigItem) {
        super(context, adConfigItem);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FYBER_BANNER;
    }

    @Override
    public void load(final String slotId, final BannerListener listener) {
        final BannerAdView bannerAdView = new BannerAdView(ComponentHolder.getNoDisplayActivity());
        bannerAdView.getBannerOptions().setAdmobBannerSize(HeyzapAds.CreativeSize.BANNER);
        bannerAdView.getBannerOptions().setFacebookBannerSize(HeyzapAds.CreativeSize.BANNER);
        bannerAdView.getBannerOptions().setGenericBannerSize(HeyzapAds.CreativeSize.BANNER);

        bannerAdView.setBannerListener(new HeyzapAds.BannerListener() {
            @Override
            public void onAdError(BannerAdView bannerAdView, final HeyzapAds.BannerError bannerError) {
                LocalLog.d("FyberBanner, onAdError, error: " + bannerError.toString());
                // The error text is the SDK's BannerError toString. It is captured as final so the
                // posted runnable can use it later.
                ComponentHolder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(bannerError.toString());
                    }
                });
            }

            @Override
            public void onAdLoaded(final BannerAdView bannerAdView) {
                LocalLog.d("FyberBanner, onAdLoaded");
                ComponentHolder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getConfig() is read when the runnable runs, not when load was called.
                        listener.onLoaded(new FyberBannerAdData(bannerAdView, slotId, getConfig().getPlacementId()));
                    }
                });
            }

            @Override
            public void onAdClicked(BannerAdView bannerAdView) {
                LocalLog.d("FyberBanner, onAdClicked");
                ComponentHolder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClicked();
                    }
                });
            }
        });
        // The load starts only after the listener is attached, so every outcome reaches the posted
        // callbacks.
        bannerAdView.load();
    }
}
