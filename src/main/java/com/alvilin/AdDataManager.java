package com.alvilin;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the banner on show for each slot id, so that it can be found again to take it off.
 */
public class AdDataManager {

    private static volatile AdDataManager instance;

    /**
     * One entry per slot id. put replaces the banner held for that slot, and get returns null for
     * a slot with none.
     */
    private Map<String, AdData> ads = new HashMap<>();

    public static AdDataManager getInstance() {
        if (instance == null) {
            synchronized (AdDataManager.class) {
                if (instance == null) {
                    instance = new AdDataManager();
                }
            }
        }
        return instance;
    }

    public void put(String slotId, AdData adData) {
        ads.put(slotId, adData);
    }

    public AdData get(String slotId) {
        return ads.get(slotId);
    }

    public void remove(String slotId) {
        ads.remove(slotId);
    }
}
