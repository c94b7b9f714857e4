package com.garlavel.ads.listener;

/**
 * Ad events of the channels, by ad type value.
 */
public interface IFAdsListener {
    void onAdsLoaded(int adsType);

    void onAdsFailed(int adsType, String error);

    void onAdsClicked(int adsType);

    void onAdsExpanded(int adsType);

    void onAdsCollapsed(int adsType);

    void onAdsRewarded(String chanel, int typeValue, boolean isSucess);
}
