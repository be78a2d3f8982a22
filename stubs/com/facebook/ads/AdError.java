package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's error (an ad service, not rebuilt here): a
 * code and a message. A load that finds no ad gives code 1001, "No fill".
 */
public class AdError {

    /**
     * Package-private here; public in the Facebook SDK.
     */
    static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
