package com.garlavel.ads;

/**
 * Hears the splash of whichever channel showed it.
 */
public interface CommonSplashListener {
    void onSplashFailed();

    void onSplashClosed();
}
