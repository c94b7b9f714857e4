package com.garlavel.vivosdk.ads;

import android.view.MotionEvent;

import com.garlavel.ads.ChannelAdsManager;
import com.garlavel.ads.util.AdsChannel;

/**
 * The Vivo ad channel; its splash only loads until showSplashAds.
 */
public class IFVivoAdsManager extends ChannelAdsManager {
    protected static IFVivoAdsManager instance = null;

    protected IFVivoAdsManager() {
        super(AdsChannel.VIVO);
    }

    public static IFVivoAdsManager getInstance() {
        if (instance == null) {
            instance = new IFVivoAdsManager();
        }
        return instance;
    }

    /**
     * A touch that goes down inside the shown native ad counts as its click.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (nativeView == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        int[] location = new int[2];
        nativeView.getLocationOnScreen(location);
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        if (x >= 0 && y >= 0 && x < nativeView.getWidth() && y < nativeView.getHeight()) {
            nativeView.performClick();
        }
    }
}
