/*
 * Loads a banner ad for one slot by trying the slot's configured provider entries in order, one at
 * a time. loadBannerAd checks the global config, the slot config, the enabled flag and that the
 * flow list has entries, and reports any failure to the caller's listener. It then calls loadFlow
 * at index 0. loadFlow builds an engine for the entry at that index and asks it for an ad. An
 * unknown provider, an engine error or a thrown exception moves on to index + 1, a loaded ad goes
 * to the caller and ends the walk, and running past the end reports "flow no ad filled".
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.alvilin.AdConfig2.AdConfigItem;
import com.alvilin.AdConfig2.SlotConfig;
import com.alvilin.BaseBannerEngine.BannerListener;

import java.util.List;

import mobi.melvono.base.BannerAdListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.OrzManager;

/**
 * Holds no fields; every call passes along its own context, slot config, flow list and listener.
 */
@LocalLogTag("BannerAdController")
public class BannerAdController {

    /**
     * @param slotId  广告位ID
     * @param listener 广告事件监听器
     *
     *                   需要加载横幅广告时调用
     */
    public static void loadBannerAd(String slotId, BannerAdListener listener) {

        // Fetched before the listener check because the signing check and every engine created
        // later need it.
        Context context = ComponentHolder.getContext();
        // A missing listener throws before any event is reported, so the caller sees the problem
        // at once instead of through a callback.
        if (listener == null) {
            throw new NullPointerException("BannerAdListener is null");
        }

        // "try" is reported for every call that gets past the listener check, including calls
        // rejected below, while "start" is reported only after all checks pass.
        EventReporter.reportBannerLoadStart(slotId, "try");

        // 1. 校验是否可以显示广告内容
        AdConfig2 config = AdConfigManager.getConfig();
        // Without a config nothing is loaded; the listener gets the error and no flow entry is
        // tried.
        if (config == null) {
            listener.onError(slotId, "no config");
            LocalLog.d("OperateAd ad config is null!");
            return;
        }

        // 1.1 求取该slotid对应的配置文件信息
        SlotConfig slotConfig = config.getSlot(slotId);
        //没有该配置信息
        if (slotConfig == null) {
            listener.onError(slotId, "slot config not found");
            LocalLog.d("OperateAd ad config slotId is null!");
            return;
        }

        // When AdConfigManager.adUp is set, the process exits if OrzManager.testJ differs from the
        // app's signing info. Otherwise loading continues.
        if (AdConfigManager.adUp) {
            String testJ = OrzManager.testJ(context);
            if (!testJ.equals(SignatureUtils.getSignInfo(context))) {
                System.exit(1);
            }
            LocalLog.d("adup is true, close current ad");
        }

        // A disabled slot reports "closed" as well as the error, so it can be told apart from a
        // slot missing from the config.
        if (!slotConfig.isEnabled()) {
            listener.onError(slotId, "slot not enable");
            LocalLog.d("OperateAd slotId is not enable slotId:" + slotId);
            EventReporter.reportBannerLoadStart(slotId, "closed");
            return;
        }

        //获取流程配置信息
        List<AdConfigItem> sequence = slotConfig.getFlows();
        // getFlows must return a list, not null, because isEmpty is called on it directly.
        if (sequence.isEmpty()) {
            listener.onError(slotId, "no sequence flow");
            LocalLog.d("OperateAd ad config sequence flow is empty!");
            return;
        }

        EventReporter.reportBannerLoadStart(slotId, "start");
        // Starts at the first entry; reason is null because no earlier entry has failed.
        loadFlow(context, slotConfig, sequence, 0, listener,null);
    }

    /**
     * @param sequence config list,i.e,sequence flow
     * @param flow      the position of the flow now
     * @param listener  ad listener
     *                  主要实现监听事件，重要函数！！！！！！
     */
    public static void loadFlow(final Context context,final SlotConfig slotConfig,final List<AdConfigItem> sequence,final int flow, final BannerAdListener listener,String reason) {
        // slotId is read from the slot config, so every report below uses the config's id.
        final String slotId = slotConfig.getSlotId();

        // Ends the walk once the index passes the list. For example, with three entries where
        // index 2 errors, loadFlow is called with 3 and the caller gets one "flow no ad filled".
        if (flow < 0 || flow >= sequence.size()) {
            listener.onError(slotId, "flow no ad filled");
            LocalLog.d("OperateAdByEngine flow " + "no ad filled " + " slotId:" + slotId + " flow:" + flow);
            EventReporter.reportBannerLoadSequenceFailed(slotId,String.valueOf(flow),"no fill");
            return;
        }

        // 4. 依次遍历广告位上每一个广告配置信息  1.1根据flow位置取出对应提供商的配置信息
        final AdConfigItem item = sequence.get(flow);
        final String dspName = item.getDspName();
        // An empty provider name ends the whole walk here; later entries are not tried.
        if(TextUtils.isEmpty(dspName)){
            listener.onError(slotId,"dsp name is empty");
            LocalLog.d("OperateAdByEngine flow " + "dspName is empyt" + " slotId:" + slotId + " flow:" + flow);
            EventReporter.reportBannerLoadSequenceFailed(slotId,String.valueOf(flow),"dsp name is empty");
            return;
        }

        LocalLog.d("OperateAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + dspName);

        // 4.2 根据name(提供商名称)创造BannerAd实体
        final BaseBannerEngine engine = BannerEngineFactory.create(context, dspName, item);
        // 4.3 未知的提供商名称
        if (engine == null) {
            listener.onError(slotId, "unknown dsp name " + dspName);
            LocalLog.d("OperateAdByEngine flow " + "unknown platform name" + " slotId:" + slotId + " flow:" + flow);
            EventReporter.reportBannerLoadSequenceFailed(slotId,String.valueOf(flow),"unknown dsp name:" + dspName);
            //开启下一个
            loadFlow(context,slotConfig,sequence,flow+1,listener,"unknow dsp name");
            return;
        }

        // 4.4 准备工作
        engine.prepare();
        LocalLog.d("OperateAdByEngine flow " + "start operate " + " slotId:" + slotId + " flow:" + flow);
        EventReporter.reportBannerStartLoadSequence(slotId, String.valueOf(flow), dspName, item.getPlacementId());
        try {
            // 4.5.1 开始动作 request and use BannerListener
            engine.loadBannerAd(slotId, new BannerListener() {
                @Override
                public void onError(String errorMsg) {//错误处理
                    LocalLog.d("OperateAdByEngine flow OperateAd onError slotId:" + slotId + " flow:" + flow);
                    EventReporter.reportBannerLoadError(slotId, String.valueOf(flow), errorMsg, item.getPlacementId());
                    EventReporter.reportPlatformError(slotId, dspName, flow, errorMsg, item.getPlacementId());
                    // An engine error does not reach the caller's listener; the walk only moves
                    // on, and the caller hears about it only when the list runs out.
                    loadFlow(context, slotConfig, sequence, flow + 1, listener,errorMsg);
                }

                @Override
                public void onLoaded(AdData data) {//加载成功
                    LocalLog.d("OperateAdByEngine flow OperateAd loaded slotId:" + slotId + " flow:" + flow);
                    EventReporter.reportBannerLoaded(slotId, String.valueOf(flow), dspName, item.getPlacementId());
                    // Success does not call loadFlow again, so no later entry is requested.
                    listener.onAdLoaded(slotId,data);
                }

                @Override
                public void onClosed() {
                    LocalLog.d("OperateAdByEngine flow OperateAd closed slotId:" + slotId + " flow:" + flow);
                    EventReporter.reportBannerClosed(slotId, String.valueOf(flow), dspName, item.getPlacementId());
                    listener.onAdClosed(slotId);
                }

                @Override
                public void onClicked() {
                    LocalLog.d("OperateAdByEngine flow OperateAd clicked slotId:" + slotId + " flow:" + flow);
                    EventReporter.reportBannerClicked(slotId, String.valueOf(flow), dspName, item.getPlacementId());
                    listener.onAdClicked(slotId);
                }
            });
        } catch (Exception e) {
            EventReporter.reportBannerLoadError(slotId, String.valueOf(flow), "exception", item.getPlacementId());
            LocalLog.w("load ad failed, try to load next flow");
            loadFlow(context, slotConfig, sequence, flow + 1, listener,e.getMessage());
            return;
        }
    }

}
