/*
 * Snapshot of the device id, model, OS SDK level, package name and app version code, filled once
 * by create from DeviceUtils and the context; the fields have no setters or getters.
 */
package com.alvilin;

import android.content.Context;

/**
 * The device and app that active events come from.
 */
public class ClientInfo {
    private String deviceId;
    private String deviceModel;
    private int osVersion;
    private String packageName;
    private int versionCode;

    public static ClientInfo create(Context context) {
        ClientInfo info = new ClientInfo();
        info.deviceId = DeviceUtils.getDeviceId(context);
        info.deviceModel = DeviceUtils.getDeviceModel(context);
        info.osVersion = DeviceUtils.getOsVersion(context);
        info.packageName = context.getPackageName();
        info.versionCode = DeviceUtils.getVersionCode(context);
        return info;
    }
}
