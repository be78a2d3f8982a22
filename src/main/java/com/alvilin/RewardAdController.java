/*
 * Runs one reward-ad action (load, ready check or show) across a slot's flows in order, building a
 * new reward engine for each flow with the caller's listeners. operate checks the listeners,
 * config, slot, enabled flag and flow list, then hands off to operateFlow at index 0. operateFlow
 * moves to the next flow when the name is unknown, the engine's load returns false, the engine is
 * not ready, or it throws. The boolean result is true only when a ready check finds a ready
 * engine; load and show paths return false.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.OrzManager;

@LocalLogTag("RewardAdController")
public class RewardAdController {

    /**
     * Only the listener the action needs is required: a load needs adLoadListener, a show needs
     * adShowListener, and a ready check needs neither. Each error path below skips any listener
     * that is null.
     */
    public static boolean operate(final Context context, final String slotId, final AdLoadListener adLoadListener, final AdShowListener adShowListener, RewardAdEngine.OperateAction action) {
       switch (action) {
           case ACTION_LOAD:
               if (adLoadListener == null) {
                   throw new NullPointerException("adLoadListener is null");
               }
               break;
           case ACTION_SHOW:
               if (adShowListener == null) {
                   throw new NullPointerException("adShowListener is null");
               }
               break;
       }

        EventReporter.reportRewardOperateStart(slotId, "try", action.toString());
        AdConfig2 config = AdConfigManager.getConfig();
        if (config == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "no config");
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "no config");
            }
            LocalLog.d("OperateAd ad config is null!");
            return false;
        }

        final AdConfig2.SlotConfig  slot = config.getSlot(slotId);
        if (slot == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "slot config not found");
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "slot config not found");
            }
            LocalLog.d("OperateAd ad config slotId is null!");
            return false;
        }

        if (AdConfigManager.adUp) {
            // Exit when the app signature does not match the expected one
            String franInfo = OrzManager.testJ(context);
            String orzInfo = SignatureUtils.getSignInfo(context);
            if (!franInfo.equals(orzInfo)) {
                System.exit(1);
            }
            LocalLog.d("adup is true, close current ad");
        }

        if (!slot.isEnabled()) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "slot not enable");
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "slot not enable");
            }
            LocalLog.d("OperateAd slotId is not enable slotId:" + slotId);
            // A disabled slot sends "closed" after the earlier "try", marking it apart from a walk
            // that sends "start".
            EventReporter.reportRewardOperateStart(slotId, "closed", action.toString());
            return false;
        }

        final List<AdConfig2.AdConfigItem> flows = slot.getFlows();
        if (flows.isEmpty()) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "no sequence flow");
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "no sequence flow");
            }
            LocalLog.d("OperateAd ad config sequence flow is empty!");
            return false;
        }

        EventReporter.reportRewardOperateStart(slotId, "start", action.toString());
        return operateFlow(context, slot, 0, adLoadListener, adShowListener, null, action);

    }

    /**
     * Flows are read again from the slot on each step. Example show with flows [A not ready, B
     * ready]: flow 0 finds A not ready and recurses to flow 1, where B is ready, is shown, and the
     * result is false. With only [A not ready], flow 1 is past the end and the show listener gets
     * "flow no ad show".
     */
    private static boolean operateFlow(final Context context,
                                  final AdConfig2.SlotConfig slot,
                                  final int flow,
                                  final AdLoadListener adLoadListener,
                                  final AdShowListener adShowListener,
                                  String lastErr, RewardAdEngine.OperateAction action) {
        final String slotId = slot.getSlotId();
        final List<AdConfig2.AdConfigItem> flows = slot.getFlows();
        // Only the show listener hears that the flows ran out. A load or ready check that runs out
        // returns false with no listener call and no event.
        if (flow < 0 || flow >= flows.size()) {
            if (adShowListener != null) {
                adShowListener.onError(slotId, "flow no ad show");
            }
            LocalLog.d("OperateAdByEngine flow no ad filled  slotId:" + slotId);
            return false;
        }

        final  AdConfig2.AdConfigItem item = flows.get(flow);
        String dspName = item.getDspName();
        // An empty name stops the walk and notifies both listeners, unlike an unknown name, which
        // moves on.
        if (TextUtils.isEmpty(dspName)) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "dsp name is empty");
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "dsp name is empty");
            }
            LocalLog.d("OperateAdByEngine flow dspName is empyt slotId:" + slotId + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(slotId, String.valueOf(flow), "dsp name is empty", action.toString());
            return false;
        }
        LocalLog.d("OperateAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + dspName + "  flow: " + flow);
        // Both listeners go into the engine, so the engine's own results reach the caller directly
        // rather than through this method.
        RewardAdEngine engine = RewardAdEngineFactory.create(context, dspName, item, adLoadListener, adShowListener);
        if (engine == null) {
            // Only a load hears of each failed flow; a show hears the walk's result.
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "unknown dsp name " + dspName);
            }
            LocalLog.d("OperateAdByEngine flow unknown dsp name slotId:" + slotId + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(slotId, String.valueOf(flow), "unknown dsp name:" + dspName, action.toString());
            return operateFlow(context, slot, flow+1, adLoadListener, adShowListener, "unknown dsp name", action);
        }
        LocalLog.d("OperateAdByEngine Ad Engine start operate, key:" + item.getPlacementId()+ " operate:" + action.toString() + "  slotId:" + slotId + " dspName:" + dspName + " flow:" + flow);
        EventReporter.reportRewardStartOperateSequence(slotId, String.valueOf(flow), dspName, item.getPlacementId(), action.toString());
        try {
            switch (action) {
                case ACTION_LOAD:
                    // A false result from load moves to the next flow. A true result stops the
                    // walk here, though this method still returns false.
                    if (!engine.load(slotId, flow)) {
                        LocalLog.d("OperateAdByEngine ad is not ready, load next flow  slotId:" + slotId + " flow:" + flow);
                        return operateFlow(context, slot, flow + 1, adLoadListener, adShowListener, "ad not ready", RewardAdEngine.OperateAction.ACTION_LOAD);
                    }
                    return false;
                case ACTION_ISREADY:
                    // The ready check stops at the first ready flow; later flows are not
                    // consulted.
                    if (engine.isReady(slotId)) {
                        return true;
                    } else {
                        return operateFlow(context, slot, flow + 1, adLoadListener, adShowListener, "no ready", RewardAdEngine.OperateAction.ACTION_ISREADY);
                    }
                case ACTION_SHOW:
                    // Only the first ready engine is shown; a non-ready one is skipped rather than
                    // loaded.
                    if(engine.isReady(slotId)) {
                        engine.show(slotId);
                        return false;
                    } else {
                        LocalLog.d("OperateAdByEngine show ad failed, load next flow  slotId:" + slotId + " flow:" + flow);
                        return operateFlow(context, slot, flow + 1, adLoadListener, adShowListener, "ad not ready", RewardAdEngine.OperateAction.ACTION_SHOW);
                    }
            }
        } catch (Exception e) {
            LocalLog.w("OperateAdByEngine operate Ad failed, slotId: " + slotId + " flow: " + flow + " operate: " + action.toString() + " crash with " + e.getMessage());
            // After a throw, the same action is retried on the next flow, with "crash" as the
            // error passed along.
            switch (action) {
                case ACTION_LOAD:
                    return operateFlow(context, slot, flow+1, adLoadListener, adShowListener, "crash", RewardAdEngine.OperateAction.ACTION_LOAD);
                case ACTION_ISREADY:
                    return operateFlow(context, slot, flow+1, adLoadListener, adShowListener, "crash", RewardAdEngine.OperateAction.ACTION_ISREADY);
                case ACTION_SHOW:
                    return operateFlow(context, slot, flow+1, adLoadListener, adShowListener, "crash", RewardAdEngine.OperateAction.ACTION_SHOW);
            }
        }
        return false;
    }

}
