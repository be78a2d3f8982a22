package com.alvilin;

import android.content.Context;

import com.dotc.ll.LocalLogTag;
import com.heyzap.sdk.ads.InterstitialAd;

import mobi.melvono.base.DspType;

@LocalLogTag("FyberInterstitialAdEngine")
public class FyberInterstitialAdEngine extends AdEngine {

    public FyberInterstitialAdEngine(Context context, AdConfig2.AdConfigItem adConfigItem) {
        super(context, adConfigItem);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FYBER_INTERSTITIAL;
    }

    @Override
    public void loadAd(String slotId, final AdEngineListener listener) {
        // Availability is checked right after fetch is called. When it is false, this method makes
        // no listener call at all.
        InterstitialAd.fetch();
        boolean available = InterstitialAd.isAvailable();
        if (available) {
            listener.onLoaded(new FyberInterstitialAd(getConfig().getPlacementId(), listener));
        }
    }

}
