package com.vungle.warren;

/**
 * Stand-in for Vungle's play settings (an ad service's SDK, not rebuilt here); the project only
 * passes default ones.
 */
public class AdConfig {
}
