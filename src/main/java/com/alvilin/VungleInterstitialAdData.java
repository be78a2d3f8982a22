/*
 * Vungle interstitial ad data. show plays the placement with a default AdConfig and a callback
 * that turns both the ad's end and a play error into onClosed on the engine's listener. isReady
 * asks Vungle whether the placement can play.
 */
package com.alvilin;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdEngine.AdEngineListener;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import mobi.melvono.base.DspType;

@LocalLogTag("VungleInterstitialAdData")
public class VungleInterstitialAdData extends AdData2 {
    private AdEngineListener listener;

    public VungleInterstitialAdData(String placementId, String key,
                                    AdEngineListener listener) {
        placement = placementId;
        platform = DspType.VUNGLE_INTERSTITIAL.toString();
        slotId = key;
        this.listener = listener;
    }

    @Override
    public void show() {
        // A new default AdConfig is created for each show.
        Vungle.playAd(placement, new AdConfig(), new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                // Start is only logged; the listener is not told the ad began.
                LocalLog.d(" on Vungle Interstitial ad start");
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                LocalLog.d(" on Vungle Interstitial ad end");
                // The completed and CTA-click flags are not passed on; the listener learns only
                // that the ad closed.
                listener.onClosed();
            }

            @Override
            public void onError(String id, Throwable throwable) {
                // A play error ends the show as a close does.
                LocalLog.d(" on Vungle Interstitial ad play error");
                listener.onClosed();
            }
        });
    }

    @Override
    public boolean isReady() {
        return Vungle.canPlayAd(placement);
    }
}
