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
        // Availability is checked right after fetch is called. When it is false, the fetch result
        // reaches the listener later, through the manager's interstitial status listener.
        InterstitialAd.fetch();
        boolean available = InterstitialAd.isAvailable();
        FyberInterstitialAd ad = new FyberInterstitialAd(getConfig().getPlacementId(), slotId, listener);
        if (available) {
            listener.onLoaded(ad);
        } else {
            FyberRewardAdManager.getInstance().addInterstitialLoad(ad);
        }
    }

}
