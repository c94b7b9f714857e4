package com.garlavel.pay;

import android.app.Activity;
import android.util.Log;

/**
 * Singleton of the pay module; initSdk creates it once and keeps its Activity.
 */
public class IFPayManager {
    protected static IFPayManager instance = null;
    public static String TAG = "IFPayManager.class";

    protected Activity context = null;

    public static synchronized void initSdk(Activity context) {
        if (instance == null) {
            instance = new IFPayManager();
            instance.context = context;
            Log.i(TAG, "initSdk--->");
        }
    }
}
