package com.garlavel.ads.util;

/**
 * Ad types with the values that the game passes.
 */
public enum AdsType {
    BANNER(0),
    INTERSTITIAL(1),
    REWARDED(2),
    NATIVE(3),
    SPLASH(4),
    DRAW_FEED_VIDEO(5);

    private final int value;

    AdsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * null for a value that no type has.
     */
    public static AdsType getTypeByValue(int value) {
        for (AdsType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
