/*
 * Base type for a loaded ad that callers check and then show.
 */
package com.alvilin;

public abstract class AdData2 {
  public String platform;
  public String placement;
  protected String slotId;

  public abstract void show();
  public abstract boolean isReady();
}
