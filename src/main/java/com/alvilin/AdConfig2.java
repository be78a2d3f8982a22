package com.alvilin;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.DspType;

/**
 * The ad config that the ad host serves, as plain JSON mapped by Gson: the file version, the
 * report tag, adup, one DspInfo per network and the slots with their flows.
 */
public class AdConfig2 {
    private int fileVersion;
    private String reportTag;
    private boolean adup;
    private List<DspInfo> dspInfos;
    private List<SlotConfig> slots;

    public int getFileVersion() {
        return fileVersion;
    }

    public String getReportTag() {
        return reportTag;
    }

    public boolean isAdup() {
        return adup;
    }

    public List<DspInfo> getDspInfos() {
        return dspInfos;
    }

    public SlotConfig getSlot(String slotId) {
        if (slots != null) {
            for (SlotConfig slot : slots) {
                // Slots without an id never match. The first slot in list order with the id wins.
                if (slot.slotId != null && slot.slotId.equals(slotId)) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * The placement ids of every flow, in any slot, that uses the given network.
     */
    public List<String> getPlacementIds(DspType type) {
        // Never null; empty when there are no slots. A placement used by several flows appears
        // once per flow.
        List<String> ids = new ArrayList<>();
        if (slots != null) {
            for (SlotConfig slot : slots) {
                for (AdConfigItem item : slot.getFlows()) {
                    // Compared with the enum's toString, so the config's dspName must match it
                    // exactly.
                    if (type.toString().equals(item.dspName)) {
                        ids.add(item.placementId);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * The id of the slot whose flows hold the placement, or null.
     */
    public String getPlacementName(String placementId) {
        if (slots != null) {
            for (SlotConfig slot : slots) {
                for (AdConfigItem item : slot.getFlows()) {
                    // The first slot in config order that holds the placement wins.
                    if (item.placementId != null && item.placementId.equals(placementId)) {
                        return slot.slotId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * One network: its name, matched against DspType names, and its app key.
     */
    public static class DspInfo {
        private String name;
        private String key;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }
    }

    public static class SlotConfig {
        private String slotId;
        private boolean enabled;
        private List<AdConfigItem> flows;

        public String getSlotId() {
            return slotId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<AdConfigItem> getFlows() {
            // A missing flows list reads as empty, so callers can loop without a null check.
            // Adding to that empty list changes nothing.
            return flows != null ? flows : new ArrayList<AdConfigItem>();
        }
    }

    /**
     * One flow of a slot: the network's dsp name and its placement id.
     */
    public static class AdConfigItem {
        private String dspName;
        private String placementId;

        public String getDspName() {
            return dspName;
        }

        public String getPlacementId() {
            return placementId;
        }
    }
}
