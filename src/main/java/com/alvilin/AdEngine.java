/*
 * Base for interstitial network engines. Each engine holds the context and one flow's config item.
 * It reports the result of loadAd through AdEngineListener, where onLoaded hands back an AdData2
 * and onError lets the loader try the next flow.
 */
package com.alvilin;

import android.content.Context;

import mobi.melvono.base.DspType;

public abstract class AdEngine {

  protected Context context;
  private AdConfig2.AdConfigItem config;

  public AdEngine(Context context, AdConfig2.AdConfigItem config) {
    this.context = context;
    this.config = config;
  }

  protected Context getContext() {
    return this.context;
  }

  protected AdConfig2.AdConfigItem getConfig() {
    return config;
  }

  protected abstract DspType getDspType();
  public abstract void loadAd(String slotId, AdEngineListener callback);

  public interface AdEngineListener {
    void onError(String s);
    void onLoaded(AdData2 adData);
    void onClosed();
    void onClicked();
  }
}
