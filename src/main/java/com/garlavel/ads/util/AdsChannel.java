/*
 * The ad channels; config names that match none map to UNkNOW.
 */
package com.garlavel.ads.util;

public enum AdsChannel {
    TOUTIAO,
    VIVO,
    UNkNOW
}
