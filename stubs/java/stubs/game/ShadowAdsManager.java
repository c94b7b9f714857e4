package stubs.game;

import android.util.Log;

import com.garlavel.ads.AdsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side (C++, not rebuilt): receives AdsManager's native calls
 * and logs them; navtiveInit answers true.
 */
@Implements(AdsManager.class)
public class ShadowAdsManager {
    static final String TAG = "GameNative";

    @Implementation
    protected boolean navtiveInit() {
        Log.i(TAG, "navtiveInit");
        // A fixed true, so AdsManager always finds the native side ready.
        return true;
    }

    /**
     * Only logs, as every callback below does.
     */
    @Implementation
    protected void onAdsLoaded(int adsType) {
        Log.i(TAG, "onAdsLoaded " + adsType);
    }

    @Implementation
    protected void onAdsFailed(int adsType, String error) {
        Log.i(TAG, "onAdsFailed " + adsType + " " + error);
    }

    @Implementation
    protected void onAdsClicked(int adsType) {
        Log.i(TAG, "onAdsClicked " + adsType);
    }

    @Implementation
    protected void onAdsExpanded(int adsType) {
        Log.i(TAG, "onAdsExpanded " + adsType);
    }

    @Implementation
    protected void onAdsCollapsed(int adsType) {
        Log.i(TAG, "onAdsCollapsed " + adsType);
    }

    @Implementation
    protected void onAdsRewarded(String chanel, int typeValue, boolean isSucess) {
        Log.i(TAG, "onAdsRewarded " + chanel + " " + typeValue + " " + isSucess);
    }
}
