package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

/**
 * Loads banners for one network, bound to one flow's config item. The result arrives only through
 * the BannerListener.
 */
@LocalLogTag("BaseBannerEngine")
public abstract class BaseBannerEngine {

    private final AdConfig2.AdConfigItem config;

    /**
     * The context is not kept.
     */
    public BaseBannerEngine(Context context, AdConfig2.AdConfigItem config) {
        this.config = config;
    }

    protected AdConfig2.AdConfigItem getConfig() {
        return config;
    }

    protected abstract DspType getDspType();

    /**
     * Runs before each load; no engine needs any set-up yet.
     */
    public void prepare() {
    }

    /**
     * Logs, then hands the load to the subclass. The result reaches the listener only, never a
     * return value.
     */
    public void loadBannerAd(String slotId, BannerListener listener) {
        LocalLog.d("loadBannerAd " + getDspType() + " slotId:" + slotId + " placement:" + config.getPlacementId());
        load(slotId, listener);
    }

    public abstract void load(String slotId, BannerListener listener);

    /**
     * onError and onLoaded carry a load's result.
     */
    public interface BannerListener {
        void onError(String errorMsg);

        void onLoaded(AdData data);

        void onClosed();

        void onClicked();
    }
}
