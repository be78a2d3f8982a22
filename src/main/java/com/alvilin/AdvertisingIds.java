package com.alvilin;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's advertising ids, as the device gives them in its secure settings. An id the device
 * does not give reads as the empty string.
 */
public class AdvertisingIds {
    // The secure setting that holds the advertising id on devices that give it there.
    private static final String ADVERTISING_ID = "advertising_id";

    /**
     * volatile because getIfa may run on one thread while getGaId reads from another.
     */
    private static volatile String gaId = "";

    /**
     * The advertising id; it is also kept for getGaId.
     */
    public static String getIfa(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), ADVERTISING_ID);
        // A device without the setting gives null. It is kept as empty, so neither callers nor
        // getGaId see null.
        if (id == null) {
            id = "";
        }
        // Stored even when empty, so a read that finds nothing clears an id read earlier.
        gaId = id;
        return id;
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getAdid(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * The advertising id that getIfa last read; empty before the first read. Google Play services,
     * the other source of this id, is not part of the SDK.
     */
    public static String getGaId() {
        return gaId;
    }
}
