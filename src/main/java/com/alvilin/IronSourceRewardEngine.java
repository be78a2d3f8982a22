package com.alvilin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alvilin.AdConfig2.AdConfigItem;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Rewarded engine backed by IronSource's demand-only reward ads; the flow's placement id is the
 * instance id. SDK state and callback routing live in the IronSourceRewardAdManager singleton.
 */
@LocalLogTag("IronSourceRewardEngine")
public class IronSourceRewardEngine extends RewardAdEngine {

    public IronSourceRewardEngine(Context context, AdConfigItem config, AdLoadListener load, AdShowListener show) {
        super(context, config, load, show);
    }

    @Override
    protected DspType getDspType() {
        return DspType.IRONSOURCE_REWARD;
    }

    @Override
    public boolean load(String key, int flow) {
        // Kept on the engine because the manager's callbacks report with adKey and flowIndex.
        this.adKey = key;
        this.flowIndex = flow;

        if (!IronSourceRewardAdManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(key, "dsp not init");
            }
            LocalLog.d("OperateAdByEngine flow dsp not init " + " slotId:" + key + " flow:" + flow);
            EventReporter.reportRewardOperateSequenceFailed(key, String.valueOf(flow), " dsp not init " + " dsp name:" + getDspType(), RewardAdEngine.OperateAction.ACTION_LOAD.toString());
            // Starts init so that a later load can succeed. This call still returns false.
            IronSourceRewardAdManager.getInstance().init();
            return false;
        }
        // When nothing is available, isReady requests a load itself. false then means a load is
        // pending, and its success arrives later through reportLoaded.
        if (isReady(key)) {
            // An ad is already available, so loading is reported at once.
            reportLoaded(getConfig().getPlacementId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String key) {
        this.adKey = key;
        String pid = getConfig().getPlacementId();
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(pid)) {
            return true;
        }
        // Nothing available: a load is requested, and its callback reaches this engine through
        // registration, which happens only when a load listener exists.
        if (getLoadListener() != null) {
            IronSourceRewardAdManager.getInstance().register(pid, this);
        }
        EventReporter.reportRewardRequest(DspType.IRONSOURCE_REWARD.toString(), "load");
        IronSource.loadISDemandOnlyRewardedVideo(ComponentHolder.getNoDisplayActivity(), pid);
        return false;
    }

    @Override
    public void show(String key) {
        this.adKey = key;
        // Set before showing so the manager's show callbacks route to this slot and engine.
        IronSourceRewardAdManager.getInstance().pendingAd = new Pair<>(key, this);
        IronSource.showISDemandOnlyRewardedVideo(getConfig().getPlacementId());
    }

    @Override
    public void reportLoaded(String placementId) {
        // Nothing is reported when adKey is empty or there is no load listener.
        if (!TextUtils.isEmpty(adKey) && getLoadListener() != null) {
            getLoadListener().onLoad(adKey);
            EventReporter.reportRewardLoaded(adKey, flowIndex, DspType.IRONSOURCE_REWARD.toString(), placementId);
        }
    }
}
