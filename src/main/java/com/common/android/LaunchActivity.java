package com.common.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.IFConfigManager;
import com.garlavel.library.analyticssdk.PPAnalytics;

/**
 * Base activity of the game: loads the game's native library, starts analytics and the remote
 * config fetch, and keeps extra fingers away from the game unless multiple touch is allowed.
 */
public class LaunchActivity extends Activity {
    private static final String KEY_LIB_NAME = "android.app.lib_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String libName = IFUtil.getMetaData(this, KEY_LIB_NAME);
        if (libName != null) {
            System.loadLibrary(libName);
        }
        PPAnalytics.getInstance().setDebugMode(getDebugMode());
        PPAnalytics.getInstance().startSession(this, PPAnalytics.UMENG | PPAnalytics.TEA | PPAnalytics.FIREBASE);
        IFConfigManager.getInstance().fetchConfig(this);
    }

    public boolean isMultipleTouch() {
        return false;
    }

    public boolean getDebugMode() {
        return false;
    }

    /**
     * Without multiple touch, the events of every finger but the first are dropped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!isMultipleTouch() && (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
