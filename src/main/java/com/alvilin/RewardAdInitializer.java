/*
 * Initializes each reward network's manager singleton, skipping any that already report being
 * initialized, so calling initAll again only reaches managers still uninitialized. The init calls
 * run in a fixed order on the calling thread. An exception from one of them leaves the managers
 * after it uninitialized.
 */
package com.alvilin;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

@LocalLogTag("RewardAdInitManager")
public class RewardAdInitializer {

    public static void initAll() {
        LocalLog.d("initRewardAdSdk begin");

        if(!AdmobRewardAdManager.getInstance().isInitialized()) {
            AdmobRewardAdManager.getInstance().init();
        }
        if(!MopubRewardAdManager.getInstance().isInitialized()) {
            MopubRewardAdManager.getInstance().init();
        }
        if(!FacebookRewardAdManager.getInstance().isInitialized()) {
            FacebookRewardAdManager.getInstance().init();
        }
        if(!VungleRewardAdManager.getInstance().isInitialized()) {
            VungleRewardAdManager.getInstance().init();
        }
        if(!UnityRewardAdManager.getInstance().isInitialized()) {
            UnityRewardAdManager.getInstance().init();
        }
        if(!IronSourceRewardAdManager.getInstance().isInitialized()) {
            IronSourceRewardAdManager.getInstance().init();
        }
        if(!AppLovinRewardAdManager.getInstance().isInitialized()) {
            AppLovinRewardAdManager.getInstance().init();
        }
        if(!AdColonyRewardAdManager.getInstance().isInitialized()) {
            AdColonyRewardAdManager.getInstance().init();
        }
        if(!FyberRewardAdManager.getInstance().isInitialized()) {
            FyberRewardAdManager.getInstance().init();
        }
    }

}
