package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's error codes (an ad service, not rebuilt here); a load that finds
 * no ad gives NO_FILL.
 */
public enum MoPubErrorCode {
    NO_FILL
}
