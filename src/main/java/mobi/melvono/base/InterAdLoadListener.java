/*
 * Callbacks an interstitial load reports for a slot; StormSdkH turns each into a Unity message.
 */
package mobi.melvono.base;

import com.alvilin.AdData2;

/**
 * 插屏广告加载回调接口
 */
public interface InterAdLoadListener {
    void onError(String slotId, String message);

    void onAdLoaded(String slotId, AdData2 adData);

    void onAdClosed(String slotId);

    void onAdClicked(String slotId);
}
