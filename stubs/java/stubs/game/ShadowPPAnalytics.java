package stubs.game;

import android.util.Log;

import com.garlavel.library.analyticssdk.PPAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side (C++, not rebuilt): logs PPAnalytics's native call.
 */
@Implements(PPAnalytics.class)
public class ShadowPPAnalytics {

    @Implementation
    protected void nativeInit() {
        Log.i(ShadowAdsManager.TAG, "analytics nativeInit");
    }
}
