/*
 * Callbacks a banner load reports for a slot; BannerAdH passes each to the caller and to Unity.
 */
package mobi.melvono.base;

import com.alvilin.AdData;

public interface BannerAdListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded(String slotId, AdData adData);

    void onAdClosed(String slotId);

    /**
     * 广告点击
     */
    void onAdClicked(String slotId);

    /**
     * 广告错误回调
     */
    void onError(String slotId, String message);
}
