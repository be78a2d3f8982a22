/*
 * Exposes load, readiness and show for reward slots, passing the context stored by
 * ComponentHolder.init and only the listener each action uses. Only isReady returns operate's
 * result; load and show report through their listeners.
 */
package mobi.melvono;

import com.alvilin.RewardAdController;
import com.alvilin.RewardAdEngine;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;

/**
 * Reward ads by slot id, each call one action of RewardAdController over the slot's flows.
 */
public class RewardAd {

    public static void loadAd(String slotId, AdLoadListener listener) {
        // Until ComponentHolder.init has run, the context passed here is null.
        RewardAdController.operate(ComponentHolder.getContext(), slotId, listener, null, RewardAdEngine.OperateAction.ACTION_LOAD);
    }

    public static boolean isReady(String slotId) {
        return RewardAdController.operate(ComponentHolder.getContext(), slotId, null, null, RewardAdEngine.OperateAction.ACTION_ISREADY);
    }

    public static void show(String slotId, AdShowListener listener) {
        RewardAdController.operate(ComponentHolder.getContext(), slotId, null, listener, RewardAdEngine.OperateAction.ACTION_SHOW);
    }
}
