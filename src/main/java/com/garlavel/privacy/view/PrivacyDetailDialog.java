/*
 * Opens a URL in a new WebView and shows it as the content of an AlertDialog. The only button
 * dismisses the dialog. The builder keeps its default cancel behaviour.
 */
package com.garlavel.privacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * Shows a privacy page in a WebView dialog with a close button.
 */
public class PrivacyDetailDialog {

    /**
     * Creates a WebView, so it must be called on the main thread.
     */
    public static void showDetail(Context context, String url) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        new AlertDialog.Builder(context)
                .setView(webView)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
