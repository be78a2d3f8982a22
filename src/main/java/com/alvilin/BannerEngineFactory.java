package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

@LocalLogTag("BannerEngineFactory")
public class BannerEngineFactory {
    /**
     * Matches the name exactly against the banner DspType values the project has an engine for.
     * Returns null for any other name, and the controller then reports it and tries the next flow.
     */
    public static BaseBannerEngine create(Context context, String name, AdConfig2.AdConfigItem config) {
        LocalLog.d("createBannerEngine " + name);

        // Only the Fyber banner has an engine; each new banner network needs its own branch here.
        if (DspType.FYBER_BANNER.toString().equals(name)) {
            return new FyberBannerAdEngine(context, config);
        }

        return null;
    }
}
