package com.alvilin;

import android.view.View;

/**
 * One loaded banner. Subclasses fill in platform, placement and slotId and give the banner's view.
 */
public abstract class AdData {
    public String platform;
    public String placement;
    protected String slotId;

    /**
     * Generic, so callers get the subclass's view type without a cast. A wrong type fails at the
     * caller.
     */
    public abstract <T extends View> T getView();
}
