/*
 * Holds one Activity and one set of flags. Each setup call replaces the instance, and getInstance
 * returns null until setup has run.
 */
package com.common.android.systemfunction;

import android.app.Activity;

/**
 * Keeps the system functions that the game turns on with setup's flags.
 */
public class PPSystemFunction {
    public static final int MULTIPLE_TOUCH = 32;

    protected static PPSystemFunction instance = null;

    private Activity activity;
    private int flags;

    public static void setup(Activity activity, int flags) {
        instance = new PPSystemFunction();
        instance.activity = activity;
        instance.flags = flags;
    }

    public static PPSystemFunction getInstance() {
        return instance;
    }

    public boolean isMultipleTouchEnabled() {
        // Tests bit 32 alone, so flags = 33 still counts as enabled.
        return (flags & MULTIPLE_TOUCH) != 0;
    }
}
