/*
 * Shows banner ads over the Unity activity and relays their events. showAd loads a slot and, on
 * success, stores the AdData in AdDataManager under the slot id. It then adds the ad's view to the
 * activity's root FrameLayout at the top or bottom, and sends each event both to the caller's
 * listener and to the Unity banner callback. destroyAd looks up the stored AdData by the same slot
 * id, so a slot must have loaded through showAd before it can be removed.
 */
package mobi.melvono;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdData;
import com.alvilin.AdDataManager;
import com.alvilin.ConfigUrlBuilder;

import mobi.melvono.base.BannerAdListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("BannerAdH")
public class BannerAdH {
    /**
     * showAdView places any position other than POSITION_TOP at the bottom, not only
     * POSITION_BOTTOM.
     */
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    /**
     * Every callback calls the listener directly, so it must not be null.
     */
    public static void showAd(final String slotId, final int position, final BannerAdListener listener) {
        BannerAd.loadAd(slotId, new BannerAdListener() {
            @Override
            public void onAdLoaded(String slotId, AdData adData) {
                // The caller's listener runs first; if it throws, the ad is not stored, shown or
                // reported to Unity.
                listener.onAdLoaded(slotId, adData);

                // Storing the ad here is what lets destroyAd find its view later.
                AdDataManager.getInstance().put(slotId, adData);

                showAdView(adData, position);

                StormSdkH.sendMsg(StormSdkH.unityBannerCB, StormSdkH.banner_onAdLoaded, slotId, "", false);
            }

            @Override
            public void onAdClosed(String slotId) {
                listener.onAdClosed(slotId);

                StormSdkH.sendMsg(StormSdkH.unityBannerCB, StormSdkH.banner_onAdClosed, slotId, "", false);
            }

            @Override
            public void onAdClicked(String slotId) {
                listener.onAdClicked(slotId);

                StormSdkH.sendMsg(StormSdkH.unityBannerCB, StormSdkH.banner_onAdClicked, slotId, "", false);
            }

            @Override
            public void onError(String slotId, String error) {
                listener.onError(slotId, error);

                StormSdkH.sendMsg(StormSdkH.unityBannerCB, StormSdkH.banner_onError, slotId, error, false);
            }
        });
    }

    public static void destroyAd(final String slotId) {
        final Activity activity = ComponentHolder.getUnityActivity();
        final AdData adData = AdDataManager.getInstance().get(slotId);

        if (activity == null || adData == null || adData.getView() == null) {
            LocalLog.w("destroyAd failed, activity or adData or adView is null");
            return;
        }

        try {
            // StormSdk.handler runs on the main looper, so removal happens there. The try covers
            // only the post itself, not the cast and removal that run later.
            StormSdk.handler.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout rootView = (FrameLayout)activity.getWindow().getDecorView().getRootView();
                    rootView.removeView(adData.getView());

                    // The entry is dropped only after the view is removed, inside the same posted
                    // task.
                    AdDataManager.getInstance().remove(slotId);
                }
            });
        } catch (Exception e) {
            LocalLog.w("destroyAd failed, exception: " + e.toString());
        }
    }

    private static void showAdView(AdData adData, int position) {
        View view = adData.getView();
        Activity activity = ComponentHolder.getUnityActivity();

        if (view == null || activity == null) {
            LocalLog.w("showAdView failed, view or activity is null");
            return;
        }

        LocalLog.d("adView.id: " + view.getId());

        // A null platform, a root view that is not a FrameLayout, or a view that already has a
        // parent makes a step below throw. The catch only logs it, and the banner is not shown.
        try {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Toutiao banners need a fixed 320x50 dp size
            if (adData.platform.equals(DspType.TOUTIAO_BANNER.toString())) {
                width = ConfigUrlBuilder.dpToPx(ComponentHolder.getContext(), 320.0F);
                height = ConfigUrlBuilder.dpToPx(ComponentHolder.getContext(), 50.0F);
            }

            FrameLayout rootView = (FrameLayout)activity.getWindow().getDecorView().getRootView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            // For position 2 this gives BOTTOM | CENTER_HORIZONTAL, so the banner sits centred
            // along the bottom edge.
            int gravity = position == POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM;
            params.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            rootView.addView(view, params);
        } catch (Exception e) {
            LocalLog.w("showAdView failed, exception: " + e.toString());
        }
    }
}
