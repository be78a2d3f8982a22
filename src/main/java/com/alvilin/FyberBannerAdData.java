/*
 * Wraps a loaded Heyzap BannerAdView together with its slot and placement, tagged as FYBER_BANNER,
 * and hands the view out through getView.
 */
package com.alvilin;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.heyzap.sdk.ads.BannerAdView;

import mobi.melvono.base.DspType;

@LocalLogTag("FyberBannerAdData")
public class FyberBannerAdData extends AdData{

    private BannerAdView bannerView;

    public FyberBannerAdData(BannerAdView ad, String slotId, String placement) {
        this.bannerView = ad;
        this.slotId = slotId;
        this.placement = placement;
        this.platform = DspType.FYBER_BANNER.toString();
    }

    @Override
    public <T extends View> T getView() {
        // The cast is unchecked. A caller that expects a type BannerAdView does not extend fails
        // where it assigns the result.
        return bannerView != null ? (T) bannerView : null;
    }
}
