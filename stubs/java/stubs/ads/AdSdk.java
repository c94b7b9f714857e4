package stubs.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Toutiao and Vivo ad SDKs, which are not rebuilt: it fills every request a
 * moment later on the main looper, shows a plain placeholder (a view for banner and native, a
 * dialog with a close button for the others) and reports shown, clicked, closed and reward.
 */
public class AdSdk {
    private static final String TAG = "AdSdk";

    public interface AdListener {
        void onAdLoaded();

        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onRewarded();
    }

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdSdk(String name) {
        this.name = name;
    }

    public void init(Context context, boolean landscape) {
        Log.i(TAG, name + " init, landscape " + landscape);
    }

    public void load(String kind, AdListener listener) {
        Log.i(TAG, name + " load " + kind);
        // Every load succeeds one main-looper turn later with no request made, unlike real ad
        // SDKs, which can fail for lack of fill or network.
        handler.post(listener::onAdLoaded);
    }

    public View showView(ViewGroup parent, ViewGroup.LayoutParams params, String kind, AdListener listener) {
        View view = placeholder(parent.getContext(), kind, listener);
        parent.addView(view, params);
        reportShown(kind, listener);
        return view;
    }

    public Dialog showDialog(Activity activity, String kind, boolean rewarded, AdListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(placeholder(activity, kind, listener))
                .setCancelable(false)
                .setPositiveButton("Close", (d, which) -> {
                    // The reward is granted on Close alone, with no video watched.
                    if (rewarded) {
                        listener.onRewarded();
                    }
                    listener.onAdClosed();
                })
                .create();
        dialog.show();
        reportShown(kind, listener);
        return dialog;
    }

    private TextView placeholder(Context context, String kind, AdListener listener) {
        TextView view = new TextView(context);
        view.setText(name + " " + kind + " ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x2e, 0x6d, 0xb4));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }

    private void reportShown(String kind, AdListener listener) {
        Log.i(TAG, name + " show " + kind);
        handler.post(listener::onAdShown);
    }
}
