package stubs.game;

import android.util.Log;

import com.garlavel.privacy.IFPrivacyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side (C++, not rebuilt): logs IFPrivacyManager's native calls.
 */
@Implements(IFPrivacyManager.class)
public class ShadowIFPrivacyManager {

    @Implementation
    protected void nativeInit() {
        Log.i(ShadowAdsManager.TAG, "privacy nativeInit");
    }

    @Implementation
    protected void onAcceptPrivacy() {
        Log.i(ShadowAdsManager.TAG, "onAcceptPrivacy");
    }
}
