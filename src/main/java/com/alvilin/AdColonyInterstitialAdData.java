/*
 * Wraps a loaded AdColony interstitial as an AdData2, using the zone as its placement and the
 * ADCOLONY_INTERSTITIAL name as its platform; both readiness and showing depend on the wrapped ad
 * not having expired.
 */
package com.alvilin;

import com.adcolony.sdk.AdColonyInterstitial;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

@LocalLogTag("AdcolonyInterstitialAdData")
public class AdColonyInterstitialAdData extends AdData2 {

  private AdColonyInterstitial adColonyAd;
  public AdColonyInterstitialAdData(AdColonyInterstitial adColonyAd, String slotId, String zone) {
    this.adColonyAd = adColonyAd;
    this.placement = zone;
    this.platform = DspType.ADCOLONY_INTERSTITIAL.toString();
    this.slotId = slotId;
  }

  @Override
  public void show() {
    // An expired ad is skipped without any callback or error from this method.
    if (!adColonyAd.isExpired()) {
      adColonyAd.show();
    }
  }

  @Override
  public boolean isReady() {
    return !adColonyAd.isExpired();
  }
}
