/*
 * Loads an interstitial for a slot by walking the slot's configured flow list in order, one
 * network engine per flow, until one fills. load checks the config, slot, enabled flag and flow
 * list, reporting each early exit to the listener, then starts loadFlow at index 0. loadFlow
 * builds the engine for the current item. On an unknown name, an engine error or a thrown
 * exception, it calls itself with the next index. The walk ends when an engine reports loaded,
 * when a flow has an empty name, or when the index runs past the list.
 */
package com.alvilin;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.InterAdLoadListener;
import mobi.melvono.base.OrzManager;

public class InterstitialAdLoader {
  /**
   * A null listener throws before any event is sent. The "try" event then goes out before the
   * config is checked, so every attempt past that point is counted, including ones that fail
   * early.
   */
  public static void load(final String slotId, InterAdLoadListener
      interAdLoadListener) {
    Context context = ComponentHolder.getContext();
    if (interAdLoadListener == null) {
      throw new NullPointerException(" InterAdLoadListener is null");
    }
    EventReporter.reportInterstitialLoadStart(slotId, "try");
    AdConfig2 config = AdConfigManager.getConfig();
    if (config == null) {
      // A missing config ends the load with only the listener and the log told; no further event
      // is sent.
      interAdLoadListener.onError(slotId, "no config");
      LocalLog.d("OperateAd ad config is null!");
      return;
    }

    final AdConfig2.SlotConfig  slot = config.getSlot(slotId);
    if (slot == null) {
      interAdLoadListener.onError(slotId, "slot config not found");
      LocalLog.d("OperateAd ad config slotId is null!");
      return;
    }

    if (AdConfigManager.adUp) {
      // Exit when the app signature does not match the expected one
      String franInfo = OrzManager.testJ(context);
      String orzInfo = SignatureUtils.getSignInfo(context);
      if (!franInfo.equals(orzInfo)) {
        System.exit(1);
      }
      // This only logs; on a matching pair of strings the load goes on to the checks below.
      LocalLog.d("adup is true, close current ad");
    }

    if (!slot.isEnabled()) {
      interAdLoadListener.onError(slotId, "slot not enable");
      LocalLog.d("OperateAd slotId is not enable slotId:" + slotId);
      // A disabled slot sends "closed" after the earlier "try", which separates it from a real
      // load that sends "start".
      EventReporter.reportInterstitialLoadStart(slotId, "closed");
      return;
    }

    final List<AdConfig2.AdConfigItem> flows = slot.getFlows();
    // An empty list stops here with "no sequence flow", before loadFlow could report it as a
    // no-fill.
    if (flows.isEmpty()) {
      interAdLoadListener.onError(slotId, "no sequence flow");
      LocalLog.d("OperateAd ad config sequence flow is empty!");
      return;
    }
    EventReporter.reportInterstitialLoadStart(slotId, "start");
    loadFlow(context, slot, flows, 0, interAdLoadListener, null);
  }

  /**
   * Recursive step of the walk; lastErr carries the previous flow's error forward. Example with
   * flows [X unknown, B]: at flow 0 the factory returns null, so flow 1 runs with lastErr "unknow
   * dsp name". If B then calls onError(null), that text becomes B's error, and flow 2 is past the
   * end, so the listener gets "flow no ad filled".
   */
  public static void loadFlow(final Context context,
                              final AdConfig2.SlotConfig slot,
                              final List<AdConfig2.AdConfigItem> flows,
                              final int flow,
                              final InterAdLoadListener listener,
                              String lastErr) {
    final String slotId = slot.getSlotId();
    // After the last flow fails, flow equals flows.size(), which lands here; this is the only
    // place a full walk reports failure to the listener.
    if (flow < 0 || flow >= flows.size()) {
      listener.onError(slotId, "flow no ad filled");LocalLog.d("OperateAdByEngine flow no ad filled  slotId:"
          + slotId + " flow:" + flow);
      EventReporter.reportInterstitialLoadSequenceFailed(slotId, String.valueOf(flow), "no fill");
      return;
    }

    final  AdConfig2.AdConfigItem item = flows.get(flow);
    final String dspName = item.getDspName();
    // An empty name stops the whole walk at once, while an unknown name only skips to the next
    // flow.
    if (TextUtils.isEmpty(dspName)) {
      listener.onError(slotId, "dsp name is empty");
      LocalLog.d("OperateAdByEngine flow dspName is empyt slotId:" + slotId + " flow:" + flow);
      EventReporter.reportInterstitialLoadSequenceFailed(slotId, String.valueOf(flow), "dsp name is empty");
      return;
    }
    LocalLog.d("OperateAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + dspName);
    AdEngine engine = AdEngineFactory.create(context, dspName, item);
    // An unknown name is reported and the next flow is tried; the listener hears only the
    // chain's result.
    if (engine == null) {
      LocalLog.d("OperateAdByEngine flow unknown platform name slotId:" + slotId + " flow:" + flow);
      EventReporter.reportInterstitialLoadSequenceFailed(slotId, String.valueOf(flow), "unknown dsp name:"+dspName);
      loadFlow(context, slot, flows, flow + 1, listener, "unknow dsp name");
      return;
    }
    LocalLog.d("OperateAdByEngine flow start operate  slotId:" + slotId + " flow:" + flow);
    // The item's placement id is reported as the adkey in every event for this flow.
    EventReporter.reportInterstitialStartLoadSequence(slotId, String.valueOf(flow), dspName, item.getPlacementId());

    try{
      // The next flow is started from inside the engine's callbacks, so the walk continues on
      // whichever thread the engine calls back on.
      engine.loadAd(slotId, new AdEngine.AdEngineListener() {
        @Override
        @LocalLogTag("InterstitialAdController")
        public void onError(String err) {
          // A null error from the engine is replaced by the previous flow's error, so reports
          // still carry a reason where one exists.
          if (err != null) {
            LocalLog.w(err);
          } else {
            err = lastErr;
          }
          LocalLog.d("OperateAdByEngine flow OperateAd onError slotId:" + slotId + " flow:" + flow);
          EventReporter.reportInterstitialLoadError(slotId, String.valueOf(flow), err, item.getPlacementId());
          EventReporter.reportPlatformError(slotId, dspName, flow, err, item.getPlacementId());
          loadFlow(context, slot, flows, flow + 1, listener, err);
        }

        @Override
        public void onLoaded(AdData2 adData) {
          LocalLog.d("OperateAdByEngine flow OperateAd loaded slotId:" + slotId + " flow:" + flow);
          EventReporter.reportInterstitialLoaded(slotId, String.valueOf(flow), dspName, item.getPlacementId());
          // The listener is told before the ad is cached. Reading AdCache inside onAdLoaded
          // therefore still returns whatever was stored earlier for this slot.
          listener.onAdLoaded(slotId, adData);
          AdCache.getInstance().put(slotId, adData);
        }

        @Override
        public void onClosed() {
          // Close and click are only reported and forwarded; they do not move the walk.
          LocalLog.d("OperateAdByEngine flow OperateAd closed slotId:" + slotId + " flow:" + flow);
          EventReporter.reportInterstitialClosed(slotId, String.valueOf(flow), dspName, item.getPlacementId());
          listener.onAdClosed(slotId);
        }

        @Override
        public void onClicked() {
          LocalLog.d("OperateAdByEngine flow OperateAd clicked slotId:" + slotId + " flow:" + flow);
          EventReporter.reportInterstitialClicked(slotId, String.valueOf(flow), dspName, item.getPlacementId());
          listener.onAdClicked(slotId);
        }
      });

    } catch ( Exception e ) {
      // An exception thrown by loadAd itself counts as this flow failing. Its message becomes
      // lastErr for the next flow.
      EventReporter.reportInterstitialLoadError(slotId, String.valueOf(flow), "exception", item.getPlacementId());
      LocalLog.w("load ad failed, try to load next flow");
      loadFlow(context, slot, flows, flow + 1, listener, e.getMessage());
    }

  }
}
