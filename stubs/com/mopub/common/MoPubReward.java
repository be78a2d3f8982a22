package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's reward (an ad service, not rebuilt here): what a completed
 * rewarded video grants; the project reads nothing from it.
 */
public class MoPubReward {
}
