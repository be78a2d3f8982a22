package com.alvilin;

/**
 * Header names of a stats post, and the salt that the client and the stats server both append
 * when they sign the sorted headers.
 */
public class HeaderKeys {
    public static final String BODY_HASH = "X-Body-Hash";
    public static final String VERSION_CODE = "X-Version-Code";
    public static final String SDK_VERSION = "X-Sdk-Version";
    public static final String API_VERSION = "X-Api-Version";
    public static final String PACKAGE_NAME = "X-Package-Name";
    public static final String OS_VERSION = "X-Os-Version";
    public static final String CHANNEL = "X-Channel";
    public static final String PLATFORM = "X-Platform";
    public static final String APP_KEY = "X-App-Key";
    public static final String TIMESTAMP = "X-Timestamp";
    public static final String DEVICE_ID = "X-Device-Id";
    public static final String DEVICE_MODEL = "X-Device-Model";
    public static final String SOURCE = "X-Source";
    public static final String SIGN = "X-Sign";

    /**
     * These are the values sent under the PLATFORM and SOURCE headers.
     */
    public static final String PLATFORM_VALUE = "android";
    public static final String SOURCE_VALUE = "anay_lite";

    /**
     * Both sides append this salt before hashing, so changing it here alone makes every signature
     * mismatch.
     */
    public static final String SIGN_SALT = "anay-stat-sign-v2";
}
