/*
 * Wraps one rewarded video ad and keeps two flags about it. The loading flag is cleared once the
 * ad loads or fails. The rewarded flag is set when the video completes, passed along when the ad
 * closes, and then reset. The engine reads isLoading to decide whether a failed or finished ad
 * needs a new request. A click only logs and produces no listener call.
 */
package com.alvilin;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Holds one rewarded video ad and turns its SDK callbacks into RewardAdListener calls keyed by
 * placementId.
 */
@LocalLogTag("FacebookRewardAdData")
public class FacebookRewardAdData {

    private RewardAdListener listener;

    public FacebookRewardAdData(RewardedVideoAd ad, String placementId,String slotId, RewardAdListener listener) {
        this.ad = ad;
        this.placementId = placementId;
        this.slotId = slotId;
        this.listener = listener;
        // Java runs field initializers before the constructor body, whatever their order in the
        // file, so adCallback is already set here even though it is declared below.
        ad.setAdListener(adCallback);
    }

    private boolean rewarded;

    /**
     * True from the request until the ad loads or fails.
     */
    private boolean loading = true;

    private RewardedVideoAdListener adCallback = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoCompleted() {
            LocalLog.d(" facebookReward onRewardedVideo Completed");
            // This is the only place rewarded becomes true. Closing a video without completing it
            // leaves the flag false.
            rewarded = true;
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            LocalLog.d(" facebookReward onLogging Impression");
            listener.onStart(placementId);
        }

        @Override
        public void onRewardedVideoClosed() {
            LocalLog.d(" facebookReward onRewardedVideo Closed");
            // The flag is reset after it is reported, so a later close on this object does not
            // carry over an earlier reward.
            listener.onFinish(placementId, rewarded);
            rewarded = false;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            LocalLog.d(" facebookReward on Error, error:" + adError.getErrorMessage());
            loading = false;
            listener.onError(placementId,adError);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LocalLog.d(" facebookReward onAd Loaded");
            loading = false;
            listener.onLoad(placementId);
        }

        @Override
        public void onAdClicked(Ad ad) {
            LocalLog.d(" facebookReward onAd Clicked");
        }
    };

    private RewardedVideoAd ad;
    private String placementId;
    private String slotId;




    public RewardedVideoAd getAd() {
        return ad;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * FacebookRewardAdManager.callback implements this interface. Every method receives the
     * placement id, so one listener can serve the data objects of many placements.
     */
    public interface RewardAdListener {

        public void onLoad(String placementId);

        public void onError(String placementId, AdError adError);

        public void onFinish(String placementId, boolean rewarded);

        public void onStart(String placementId);

    }

}
