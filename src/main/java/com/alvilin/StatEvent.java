/*
 * Carries one analytics event from AnalyticsSdk.sendEvent into JSON. The sender fills it only
 * through the setters, and Gson reads the private fields directly, so no getters are needed.
 */
package com.alvilin;

/**
 * One stored and uploaded event, written to JSON by Gson field by field.
 */
public class StatEvent {
    private String source;
    private String name;
    private String slotId;
    private String status;
    private String fields;
    private String tag;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis at the moment the event is sent.
     */
    private long time;
    private int versionCode;

    public void setSource(String source) {
        this.source = source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
