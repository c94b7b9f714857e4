/*
 * Maps each URLType to a URL string kept in the app's string resources, through one process-wide
 * instance that holds the Context used to read them. IFPrivacyManager.initSdk calls init, so
 * getURLByType works only after that. Before then getInstance logs an error and returns null.
 */
package com.garlavel.privacy;

import android.content.Context;
import android.util.Log;

public class PrivacyURLManager {

    static protected PrivacyURLManager instance;
    public static String TAG = "PrivacyURLManager.class";

    public Context sContext = null;

    private PrivacyURLManager(){
    }

    /**
     * Only the first Context is stored; later calls do nothing.
     */
    public static synchronized void init(Context context){
        if(instance == null){
            instance = new PrivacyURLManager();
            instance.sContext = context;
            Log.i("PrivacyURLManager Log", "initSdk--->");
        }
    }

    public static synchronized PrivacyURLManager getInstance(){
        if(instance == null){
            Log.e("PrivacyURLManager Log","please call  PrivacyURLManager::init() before call getInstance");
        }
        return instance;
    }

    /**
     * Each of the four listed URLType values reads its own R.string resource. A type without a
     * case leaves path at its initial value, and a null type throws NullPointerException at the
     * switch.
     */
    public String getURLByType(URLType type){
        String path="";
        switch (type){

            case PRIVACY:
              path = sContext.getResources().getString(R.string.privacy_url);
              break;

            case USERPROTOCOL:
               path = sContext.getResources().getString(R.string.user_protocol_url);
               break;

            case KIDS_PRIVACY:
                path = sContext.getResources().getString(R.string.kids_privacy_url);
                break;

            case KIDS_USERPROTOCOL:
                path = sContext.getResources().getString(R.string.kids_user_protocol_url);
                break;

        }
        return path;
    }
}
