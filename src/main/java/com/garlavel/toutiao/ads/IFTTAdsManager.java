/*
 * Lazy singleton of the Toutiao channel. It adds a splash that shows as soon as it loads, and a
 * draw-feed video shown as a dialog.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;

import com.garlavel.ads.ChannelAdsManager;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsType;

/**
 * The Toutiao ad channel.
 */
public class IFTTAdsManager extends ChannelAdsManager {
    protected static IFTTAdsManager instance = null;

    protected IFTTAdsManager() {
        super(AdsChannel.TOUTIAO);
    }

    public static IFTTAdsManager getInstance() {
        if (instance == null) {
            instance = new IFTTAdsManager();
        }
        return instance;
    }

    /**
     * Toutiao's splash loads and shows as soon as it has loaded.
     */
    @Override
    public void initIFSplashAds(Activity splashContext) {
        super.initIFSplashAds(splashContext);
        // The splash has just been requested, so unless it is already loaded, this sets the
        // deferred flag and the load report shows it.
        showSplashAds();
    }

    public void showDrawFeedVideoAds() {
        // Nothing shows when no draw-feed video is loaded or ads are inactive.
        showDialogAds(AdsType.DRAW_FEED_VIDEO);
    }
}
