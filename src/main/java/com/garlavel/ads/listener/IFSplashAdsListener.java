/*
 * Receives splash events from a channel manager, each naming the channel; failures also carry an
 * error code such as CHANNEL_CLOSED.
 */
package com.garlavel.ads.listener;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;

/**
 * Splash events of the channels.
 */
public interface IFSplashAdsListener {
    void onSplashLoaded(AdsChannel chanel);

    void onSplashFailed(AdsChannel chanel, AdsErrorCode error);

    void onSplashCollapsed(AdsChannel chanel);

    void onSplashClicked(AdsChannel chanel);

    void onSplashExpanded(AdsChannel chanel);
}
