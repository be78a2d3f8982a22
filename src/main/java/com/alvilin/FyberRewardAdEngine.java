/*
 * Fyber rewarded-video engine built on the SDK's static IncentivizedAd. load records the slot and
 * flow index; when the manager is uninitialized, it fails and triggers init. Otherwise load calls
 * isReady. isReady returns true when an ad is available. If not, it fetches and registers this
 * engine, so a later result can come back through reportLoaded. show records pendingShow on the
 * manager before displaying.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.heyzap.sdk.ads.IncentivizedAd;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("FyberRewardAdEngine")
public class FyberRewardAdEngine extends RewardAdEngine {
    public static String defaultSlot = "default";

    public FyberRewardAdEngine(Context context, AdConfig2.AdConfigItem adConfigItem, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        super(context, adConfigItem, adLoadListener, adShowListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FYBER_REWARD;
    }

    @Override
    public boolean load(String slotId, int flowIndex) {
        adKey = slotId;
        this.flowIndex = flowIndex;
        // If the manager is not initialized, the load fails and is reported, and init is triggered
        // for later calls. No fetch happens on this path.
        if (!FyberRewardAdManager.getInstance().isInitialized()) {
            if(getLoadListener() != null) {
                getLoadListener().onError(slotId,"dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + slotId + " flow:" + flowIndex);
            EventReporter.reportRewardOperateSequenceFailed(slotId, String.valueOf(flowIndex), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            FyberRewardAdManager.getInstance().init();
            return false;
        }
        boolean ready = isReady(slotId);
        if (ready) {
            reportLoaded(getConfig().getPlacementId());
        }
        return ready;
    }

    @Override
    public boolean isReady(String slotId) {
        this.adKey = slotId;
        // When an ad is already available, no fetch, request event or registration takes place.
        if (IncentivizedAd.isAvailable()) {
            return true;
        }

        EventReporter.reportRewardRequest(DspType.FYBER_REWARD.toString(), "load");
        // Each isReady call that finds no ad starts another fetch and sends another request event.
        IncentivizedAd.fetch();
        if(getLoadListener() != null) {
            FyberRewardAdManager.getInstance().register(getConfig().getPlacementId(), this);
        }
        return false;
    }

    @Override
    public void show(String slotId) {
        this.adKey = slotId;
        // pendingShow is keyed by the slot id passed to show, not by the config placement id.
        FyberRewardAdManager.getInstance().pendingShow = new Pair<>(adKey, this);
        // The display uses the no-display activity, not the engine's context.
        IncentivizedAd.display(ComponentHolder.getNoDisplayActivity());
    }

    @Override
    public void reportLoaded(String placementId) {
        // A report needs a non-empty adKey and a load listener. For example, load("s2", 0) with an
        // available ad sends onLoad("s2") and reportRewardLoaded("s2", 0, FYBER_REWARD,
        // placementId).
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.FYBER_REWARD.toString(), placementId);
        }
    }
}
