package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad type (an ad service, not rebuilt here): the
 * type by which the callbacks name their ad.
 */
public interface Ad {
}
