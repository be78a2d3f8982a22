package com.adcolony.sdk;

/**
 * Stand-in for AdColony's filled ad (an ad service's SDK, not rebuilt here). It shows once; after
 * that it counts as expired.
 */
public class AdColonyInterstitial {

    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        final AdColonyInterstitial ad = this;
        AdColony.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(ad);
                if (AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward(true));
                }
                listener.onClosed(ad);
            }
        });
        return true;
    }
}
