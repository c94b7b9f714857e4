/*
 * Runs AppActivity through Robolectric's lifecycle and checks its launch setup, the key_time value
 * in the lock preferences, the exit dialog and multi-touch filtering. The tests expect launch to
 * write key_time 0, stopping to write a positive time, and resuming to write 0 again. Destroy also
 * writes a time and unbinds the service.
 */
package com.garlavel.rainbowcakeshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.android.systemfunction.PPSystemFunction;
import com.garlavel.TestHost;
import com.garlavel.privacy.IFPrivacyManager;
import com.garlavel.toutiao.ads.IFTTAdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void newProcess() throws Exception {
        TestHost.reset();
    }

    /**
     * Reads key_time from the lock preferences in mode 0 (MODE_PRIVATE); -1 means unset, so both 0
     * and a positive value prove that something was written.
     */
    private static long keyTime(AppActivity activity) {
        return activity.getSharedPreferences("lock", 0).getLong("key_time", -1);
    }

    @Test
    public void launchResetsKeyTimeStartsModulesAndAdsOnResponse() throws Exception {
        // 42 is planted first, so reading 0 afterwards proves that launch overwrote it.
        RuntimeEnvironment.getApplication().getSharedPreferences("lock", 0).edit().putLong("key_time", 42).commit();
        AppActivity activity = TestHost.launchWithConfig(null).get();

        assertEquals(0, keyTime(activity));
        assertTrue(activity.isMultipleTouch());
        assertNotNull(IFPrivacyManager.getInstance());
        // Toutiao is expected to be active once the config response has arrived.
        assertTrue(IFTTAdsManager.getInstance().isActivated());
        assertTrue(TestHost.logs("GameNative").contains("navtiveInit"));
    }

    @Test
    public void serviceHearsOpenAndCloseTimesAndDestroyUnbinds() throws Exception {
        ActivityController<AppActivity> controller = TestHost.launchWithConfig(null);
        AppActivity activity = controller.get();

        // pause and stop store a positive time; restart and resume set it back to 0.
        controller.pause().stop();
        assertTrue(keyTime(activity) > 0);
        controller.restart().resume();
        assertEquals(0, keyTime(activity));
        // Destroy stores a time again and leaves exactly one unbound service connection.
        controller.pause().stop().destroy();
        assertTrue(keyTime(activity) > 0);
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void exitDialogConfirmFinishesCancelStaysAndBackIsIgnored() throws Exception {
        AppActivity activity = TestHost.launch().get();

        // Back is ignored and the activity keeps running; the exit dialog only comes from
        // showDialog.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.showDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        // The negative button only dismisses the dialog, while the positive one finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.showDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extraFingersReachTheGameOnlyWithMultipleTouch() throws Exception {
        AppActivity activity = TestHost.launch().get();
        final List<Integer> actions = new ArrayList<>();
        // Records each action that reaches the decor view; add returns true, so the listener marks
        // the event as handled.
        activity.getWindow().getDecorView().setOnTouchListener((v, event) -> actions.add(event.getActionMasked()));

        activity.dispatchTouchEvent(pointerDown());
        PPSystemFunction.setup(activity, 0);
        activity.dispatchTouchEvent(pointerDown());

        // The first pointer-down gets through because multiple touch is on after launch. After
        // PPSystemFunction.setup(activity, 0), the second one is expected to be filtered out.
        assertEquals(1, actions.size());
        assertEquals(MotionEvent.ACTION_POINTER_DOWN, (int) actions.get(0));
    }

    /**
     * Pointer index 1 is packed into the action through ACTION_POINTER_INDEX_SHIFT, marking a
     * second finger's down, though the event carries only one pointer, at (10, 10).
     */
    private static MotionEvent pointerDown() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                10, 10, 0);
    }
}
