/*
 * Checks the privacy dialogs that IFPrivacyManager opens after a launch. The login consent dialog
 * has to be accepted once and is not offered again after that. The four detail pages are each a
 * WebView dialog that loads its own asset page. Dialogs are closed with their positive button,
 * followed by an idle so that the callbacks run before the asserts.
 */
package com.garlavel.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.garlavel.TestHost;
import com.garlavel.privacy.view.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IFPrivacyManagerTest {

    @Before
    public void newProcess() throws Exception {
        TestHost.reset();
        TestHost.launch();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void close(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    @Test
    public void consentShowsUntilAcceptedThenTellsTheGame() throws Exception {
        // Returns true when it shows the dialog. The dialog is a PrivacyDialog that cannot be
        // cancelled, so only its button closes it.
        assertTrue(IFPrivacyManager.getInstance().showLoginPrivacyDialog());
        AlertDialog dialog = latestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertFalse(shadowOf(dialog).isCancelable());
        close(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(TestHost.logs("GameNative").contains("onAcceptPrivacy"));
        // Once consent is accepted and the game is told onAcceptPrivacy, a second call shows
        // nothing and returns false.
        assertFalse(IFPrivacyManager.getInstance().showLoginPrivacyDialog());

        TestHost.reset();
        TestHost.launch();
        // The acceptance is expected to survive TestHost.reset() and a new launch.
        assertFalse(IFPrivacyManager.getInstance().showLoginPrivacyDialog());
    }

    @Test
    public void eachDetailShowsItsOwnPage() {
        IFPrivacyManager privacy = IFPrivacyManager.getInstance();
        privacy.showPrivacyDetail();
        privacy.showUserProtocolDetail();
        privacy.showKidsPrivacyDetail();
        privacy.showKidsUserProtocolDetail();
        List<String> pages = List.of("privacy", "user_protocol", "kids_privacy", "kids_user_protocol");
        for (int i = 0; i < pages.size(); i++) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(i);
            WebView webView = (WebView) shadowOf(dialog).getView();
            assertEquals("file:///android_asset/" + pages.get(i) + ".html", shadowOf(webView).getLastLoadedUrl());
            close(dialog);
            assertFalse(dialog.isShowing());
        }
    }
}
