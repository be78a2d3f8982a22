package com.alvilin;

import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;

import mobi.melvono.base.DspType;

/**
 * Interstitial shown through IronSource's demand-only mode. Its close reaches the loader through
 * the listener that IronSourceInterstitialEngine set for the instance.
 */
@LocalLogTag("IronSourceInterstitialAdData")
public class IronSourceInterstitialAdData extends AdData2 {

    public IronSourceInterstitialAdData(String instanceId, String key) {
        // In demand-only mode the instance id is the placement. show and isReady pass it to the
        // SDK, so it must be the id that was loaded.
        placement = instanceId;
        platform = DspType.IRONSOURCE_INTERSTITIAL.toString();
        slotId = key;
    }

    @Override
    public void show() {
        IronSource.showISDemandOnlyInterstitial(placement);
    }

    @Override
    public boolean isReady() {
        return IronSource.isISDemandOnlyInterstitialReady(placement);
    }
}
