/*
 * Sends analytics events to up to three services, Umeng's MobclickAgent, Firebase Analytics and
 * ByteDance AppLog, chosen by a bit mask given to startSession. A lazily created singleton runs a
 * native init in its constructor. startSession stores the context, reads app keys and the channel
 * from manifest meta-data, and sets one flag per service. Each sendEvent overload then sends only
 * to flagged services, so before startSession nothing is sent. In debug mode events are only
 * logged; startSession also reads the debug flag, so setDebugMode belongs before it.
 */
package com.garlavel.library.analyticssdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PPAnalytics {
    public static PPAnalytics getInstance() {
        if (instance == null) {
            instance = new PPAnalytics();
        }
        return instance;
    }

    public void sendAdjustEvent(String token) {

    }

    /**
     * Manifest meta-data keys for the channel and the per-service app keys.
     */
    private final static String CHANNEL = "APP_CHANNEL";
    private final static String UM_APP_ID = "UMENG_APPKEY";
    private final static String TEA_APP_ID = "TEA_APPKEY";
    protected static PPAnalytics instance = null;

    protected boolean isUmengInitialized = false;
    protected boolean isFirebaseInitialized = false;
    protected boolean isTEAInitialized = false;
    protected boolean isDebugMode = false;
    protected Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Bit flags for startSession. For example, UMENG | FIREBASE = 5 starts Umeng and Firebase but
     * not TEA.
     */
    public static final int UMENG = 1<<0;
    public static final int TEA = 1<<1;
    public static final int FIREBASE = 1<<2;

    public void setDebugMode(boolean mode)
    {
        isDebugMode = mode;
    }

    public boolean getDebugMode(){return isDebugMode;}

    /**
     * Native init runs once, when the singleton is first created.
     */
    protected PPAnalytics() {
        nativeInit();
    }

    public void startSession(Context context, int flag) {
        this.context = context;

        if (UMENG == (flag & UMENG))
        {
            // In debug mode Umeng is not configured, yet isUmengInitialized is still set.
            // sendEvent returns before using it while debug mode stays on.
            if (!isDebugMode) {
                String appKey = PPAnalyticsInfo.getMetaData(context, UM_APP_ID);
                String channel = PPAnalyticsInfo.getMetaData(context, CHANNEL);
                MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, appKey, channel, MobclickAgent.EScenarioType.E_UM_NORMAL, true);
                MobclickAgent.startWithConfigure(config);
            }
            isUmengInitialized = true;
        }

        if (FIREBASE == (flag & FIREBASE))
        {
            isFirebaseInitialized = true;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        }

        if (TEA == (flag & TEA))
        {
            isTEAInitialized = true;
            String appId = PPAnalyticsInfo.getMetaData(context, TEA_APP_ID);
            String channel = PPAnalyticsInfo.getMetaData(context, CHANNEL);
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            // AppLog logging follows the debug flag as it stands when startSession runs.
            AppLog.setEnableLog(isDebugMode);
            AppLog.init(context,config);
        }
    }

    public void endSession() {

    }

    public void sendEvent(String category, String action) {
        this.sendEvent(category, action, "");
    }

    public native void nativeInit();
    public void sendEvent(String category, String action, String label) {
        // The debug path logs and returns before any null handling.
        if (isDebugMode)
        {
            Log.i(getClass().getName(), "garlaVel sendEvent " + " category: " + category + "action: " + action + "label: " + label);
            Log.i(getClass().getName(),"did : " + AppLog.getDid());
            return;
        }

        // Only label is normalised here; category and action must be non-null because they are
        // dereferenced below.
        if (label == null)
        {
            label = "";
        }

        if (isUmengInitialized) {
            // A Session event with action resume or pause also drives Umeng's onResume or onPause,
            // and the event itself is still sent afterwards.
            if (category.equalsIgnoreCase("Session")) {
                if (action.equalsIgnoreCase("resume")) {
                    MobclickAgent.onResume(context);
                } else if (action.equalsIgnoreCase("pause")) {
                    MobclickAgent.onPause(context);
                }
            }

            if (action.length() > 0) {
                MobclickAgent.onEvent(this.context, category, action);
            } else {
                MobclickAgent.onEvent(this.context, category);
            }
        }

        if (isFirebaseInitialized) {
            Bundle bundle = new Bundle();
            // Firebase names the event by category, with the action as the parameter key and the
            // label as its value. For example, ("Level", "Win", "3") logs event Level with Win =
            // "3".
            bundle.putString(action, label);
            mFirebaseAnalytics.logEvent(category, bundle);
        }

        if (isTEAInitialized) {
            // An empty action sends a category-only event.
            if (action.length() > 0) {
                AppLog.onEvent(category,action);
            } else {
                AppLog.onEvent(category);
            }
        }
    }

    /**
     * Unlike the label overload, Firebase and AppLog name the event by action and take the map as
     * parameters, while Umeng uses category_action.
     */
    public void sendEvent(String category, String action, HashMap<String, String> hashMap) {

        if (isDebugMode)
        {
            Log.i(getClass().getName(), "garlaVel sendEvent " + " category: " + category + "action: " + action);
            return;
        }

        // A null or empty category becomes "Default"; an empty action is logged as an error and
        // replaced with "null_action".
        if(category == null || category.length() < 1){
            category = "Default";
        }
        if(action == null || action.length() < 1){
            Log.e(getClass().getName(),"sendEvent error action can not be null or \"\" ");
            action = "null_action";
        }

        if (isFirebaseInitialized) {
            Bundle bundle = new Bundle();
            // A null or empty map gives an empty bundle.
            if (hashMap != null){
                if (!hashMap.isEmpty()){
                    for (Map.Entry<String,String> entry : hashMap.entrySet()) {
                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
            mFirebaseAnalytics.logEvent(action,bundle);
        }

        if (isUmengInitialized) {
            if (category.equalsIgnoreCase("Session")) {
                if (action.equalsIgnoreCase("resume")) {
                    MobclickAgent.onResume(context);
                } else if (action.equalsIgnoreCase("pause")) {
                    MobclickAgent.onPause(context);
                }
            }
            // Example: ("Shop", "Buy", map) reaches Umeng as event "Shop_Buy" with the map as
            // attributes.
            MobclickAgent.onEvent(this.context, category + "_" + action, hashMap);
        }

        if (isTEAInitialized) {
            Bundle bundle = new Bundle();
            if (hashMap != null){
                if (!hashMap.isEmpty()){
                    for (Map.Entry<String,String> entry : hashMap.entrySet()) {
                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
            // AppLog receives a v3 event named by action, with the map entries as its parameters.
            AppLog.onEventV3(action,bundle);
        }
    }

}
