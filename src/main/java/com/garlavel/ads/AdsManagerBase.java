package com.garlavel.ads;

import android.content.Context;

/**
 * State that the ads facade shares with its channels' callbacks.
 */
public abstract class AdsManagerBase {
    protected boolean isDebugMode = false;
    protected Context baseContext = null;
    protected boolean isSDKInitialized = false;
    protected boolean nativeEnvironmentPrepared = false;
    protected CommonSplashListener commonSplashListener = null;
    /**
     * Only a purchase that removes ads sets this.
     */
    protected boolean adsRemoved = false;

    public boolean isAdsRemoved() {
        return adsRemoved;
    }
}
