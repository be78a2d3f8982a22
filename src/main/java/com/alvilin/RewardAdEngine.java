/*
 * Base for reward network engines. Each is built for one flow item together with the caller's load
 * and show listeners, which subclasses reach through the getters to report results. The controller
 * calls load, isReady and show with the slot id; a false result from load makes it try the next
 * flow.
 */
package com.alvilin;

import android.content.Context;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

public abstract class RewardAdEngine {

  public enum OperateAction {
    ACTION_LOAD,
    ACTION_ISREADY,
    ACTION_SHOW,
  }

  /**
   * Starts at -1, which lies outside any valid flow index; this base class never changes it.
   */
  public int flowIndex = -1;

  public String adKey;

  private Context context;
  private AdConfig2.AdConfigItem config;
  private AdLoadListener loadListener;
  private AdShowListener showListener;

  public RewardAdEngine(Context context, AdConfig2.AdConfigItem config, AdLoadListener loadListener, AdShowListener showListener) {
    this.context = context;
    this.config = config;
    this.loadListener = loadListener;
    this.showListener = showListener;
  }

  protected Context getContext() {
    return this.context;
  }

  public AdConfig2.AdConfigItem getConfig() {
    return config;
  }

  public AdLoadListener getLoadListener() {
    return loadListener;
  }

  public AdShowListener getShowListener() {
    return showListener;
  }

  public abstract boolean load(String slotId, int flow);
  public abstract boolean isReady(String slotId);
  public abstract void show(String slotId);
  public abstract void reportLoaded(String placementId);

  protected abstract DspType getDspType();
}
