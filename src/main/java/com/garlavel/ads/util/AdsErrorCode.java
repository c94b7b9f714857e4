package com.garlavel.ads.util;

public enum AdsErrorCode {
    /** The remote config closed the channel's switch, so nothing was asked for. */
    CHANNEL_CLOSED
}
