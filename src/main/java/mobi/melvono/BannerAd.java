package mobi.melvono;

import com.alvilin.BannerAdController;

import mobi.melvono.base.BannerAdListener;

/**
 * Banners by slot id: a load walks the slot's flows and hands the loaded banner to the listener.
 */
public class BannerAd {

    /**
     * A pass-through; the flow walk and the callbacks belong to BannerAdController.
     */
    public static void loadAd(String slotId, BannerAdListener listener) {
        BannerAdController.loadBannerAd(slotId, listener);
    }
}
