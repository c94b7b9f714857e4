package com.bytedance.applog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for ByteDance's AppLog, which is not served: it logs what it is sent; the device id
 * is made at init.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static String did = null;

    public static void setEnableLog(boolean enable) {
        Log.i(TAG, "setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        did = UUID.randomUUID().toString();
        Log.i(TAG, "init " + config + ", did " + did);
    }

    public static String getDid() {
        return did;
    }

    public static void onEvent(String category) {
        Log.i(TAG, "onEvent " + category);
    }

    public static void onEvent(String category, String tag) {
        Log.i(TAG, "onEvent " + category + " " + tag);
    }

    public static void onEventV3(String event, Bundle params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
