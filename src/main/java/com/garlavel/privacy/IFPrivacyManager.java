/*
 * Keeps one process-wide manager that shows a privacy consent dialog until the user accepts, saves
 * the acceptance in private SharedPreferences, and opens detail pages for the privacy and
 * user-agreement URLs. initSdk must run first: it creates the instance, stores the Activity and
 * initialises PrivacyURLManager, which the detail methods read their URLs from. getInstance
 * returns null before that. Dialogs are posted to the Activity's UI thread, so the public methods
 * can be called from any thread. Once acceptance is saved, the native onAcceptPrivacy callback
 * runs.
 */
package com.garlavel.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garlavel.privacy.view.PrivacyDetailDialog;
import com.garlavel.privacy.view.PrivacyDialog;
import com.garlavel.privacy.view.PrivacyDialogListener;

public class IFPrivacyManager implements PrivacyDialogListener {

    /**
     * Set once by initSdk and never cleared, so every getInstance call after that returns this
     * same object.
     */
    static protected IFPrivacyManager instance;
    public static String TAG = "IFPrivacyManager.class";

    protected Activity context = null;
    protected String PrivacyDialogKey  = "PrivacyDialogKey";
    protected String AcceptPrivacyKey   = "AcceptPrivacyKey";

    /**
     * Private, so initSdk is the only way to create the manager. Because the constructor calls the
     * native nativeInit, the native library must already be loaded or the call throws
     * UnsatisfiedLinkError.
     */
    private IFPrivacyManager(){
        nativeInit();
    }

    public static synchronized IFPrivacyManager getInstance() {
        if (instance == null) {
            Log.e(TAG, "getInstance: failed , you must call this method after initSdk");
            return null;
        } else {
            return instance;
        }
    }

    /**
     * Only the first Activity is kept; later calls with another Activity are ignored, and all
     * dialogs and preferences use the first one.
     */
    public static synchronized void initSdk(Activity context){
        if(instance == null){
            instance = new IFPrivacyManager();
            instance.context = context;
            PrivacyURLManager.init(context);
            Log.e(TAG, "initSdk--->");
        }
    }

    /**
     * Returns false and shows nothing when AcceptPrivacyKey is already true. Otherwise it queues
     * the dialog and returns true at once, before the dialog appears.
     */
    public boolean showLoginPrivacyDialog(){
        boolean isAccept = getAppConfigSP(context).getBoolean(AcceptPrivacyKey,false);
        if(isAccept){
            return false;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PrivacyDialog(context, IFPrivacyManager.this).show();
            }
        });
        return true;
    }

    /**
     * PrivacyDialog calls this on acceptance. apply() writes to disk asynchronously but updates
     * the in-memory value at once, so a following showLoginPrivacyDialog already returns false.
     */
    @Override
    public void onAccept() {

        SharedPreferences.Editor configEditor = getConfigEditor(context);
        configEditor.putBoolean(AcceptPrivacyKey, true);
        configEditor.apply();
        onAcceptPrivacy();
    }

    public void showPrivacyDetail(){
        showPageDetail(PrivacyURLManager.getInstance().getURLByType(URLType.PRIVACY));
    }

    public void showUserProtocolDetail(){
        showPageDetail(PrivacyURLManager.getInstance().getURLByType(URLType.USERPROTOCOL));
    }

    public void showKidsPrivacyDetail(){
        showPageDetail(PrivacyURLManager.getInstance().getURLByType(URLType.KIDS_PRIVACY));
    }

    public void showKidsUserProtocolDetail(){
        showPageDetail(PrivacyURLManager.getInstance().getURLByType(URLType.KIDS_USERPROTOCOL));
    }

    private void showPageDetail(String urlPath){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivacyDetailDialog.showDetail(context,urlPath);
            }
        });
    }

    private SharedPreferences.Editor getConfigEditor(Context context) {
        return getAppConfigSP(context).edit();
    }

    /**
     * Reads and writes both use the file named by PrivacyDialogKey; AcceptPrivacyKey is the
     * boolean entry inside that file.
     */
    private SharedPreferences getAppConfigSP(Context context) {
        return context.getSharedPreferences(PrivacyDialogKey, Context.MODE_PRIVATE);
    }

    public native void onAcceptPrivacy();

    public native void nativeInit();
}
