/*
 * Ad orientation; LANDSCAPE sets the SDK's landscape flag at init.
 */
package com.garlavel.ads.util;

public enum AdsOrientation {
    PORTRAIT,
    LANDSCAPE
}
