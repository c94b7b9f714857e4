/*
 * A consent dialog that can be left only through its positive button, which dismisses it and then
 * calls the listener's onAccept.
 */
package com.garlavel.privacy.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The consent dialog: it can't be cancelled, only accepted.
 */
public class PrivacyDialog extends AlertDialog {

    public PrivacyDialog(Activity context, final PrivacyDialogListener listener) {
        super(context);
        setTitle("隐私政策");
        setMessage("请阅读并同意《隐私政策》和《用户协议》后开始游戏。");
        // Stops back presses and outside taps from closing the dialog without consent.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed first, so the dialog is gone before the listener's work starts.
                dialog.dismiss();
                listener.onAccept();
            }
        });
    }
}
