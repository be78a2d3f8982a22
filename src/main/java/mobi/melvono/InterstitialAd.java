package mobi.melvono;

import com.alvilin.AdCache;
import com.alvilin.AdData2;
import com.alvilin.EventReporter;
import com.alvilin.InterstitialAdLoader;

import mobi.melvono.base.InterAdLoadListener;

/**
 * Interstitials by slot id: a load walks the slot's flows, and the loaded ad waits in AdCache
 * until it is shown.
 */
public class InterstitialAd {

    public static void loadAd(String slotId, InterAdLoadListener listener) {
        InterstitialAdLoader.load(slotId, listener);
    }

    public static boolean isReady(String slotId) {
        // A cached ad may stop being ready, so both isReady and show check it.
        AdData2 ad = AdCache.getInstance().get(slotId);
        return ad != null && ad.isReady();
    }

    /**
     * Shows the slot's ad once; it leaves the cache, so a new load is needed for the next show.
     */
    public static void show(String slotId) {
        AdData2 ad = AdCache.getInstance().get(slotId);
        if (ad == null || !ad.isReady()) {
            return;
        }
        EventReporter.reportInterstitialShow(slotId, ad.platform, ad.placement);
        // Removed before show, so a second show for the slot finds nothing while this one plays.
        AdCache.getInstance().remove(slotId);
        ad.show();
    }
}
