/*
 * Holds one process-wide store of the latest loaded ad for each slot id. The volatile instance is
 * created lazily with double-checked locking. The interstitial loader puts each loaded ad here,
 * and other code later gets or removes it by slot id.
 */
package com.alvilin;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

  private static volatile AdCache instance;

  private Map<String, AdData2> ads = new HashMap<>();

  public static AdCache getInstance() {
    if (instance == null) {
      synchronized (AdCache.class) {
        if (instance == null) {
          instance = new AdCache();
        }
      }
    }
    return instance;
  }

  /**
   * Putting under a slot id that already has an ad replaces that ad, so a slot holds at most one
   * ad at a time.
   */
  public void put(String slotId, AdData2 adData2) {
    if (ads.containsKey(slotId)) {
      ads.remove(slotId);
    }
    ads.put(slotId, adData2);
  }

  public AdData2 get(String slotId) {
    return ads.get(slotId);
  }

  public boolean remove(String slotId) {
    return ads.remove(slotId) != null;
  }

}
