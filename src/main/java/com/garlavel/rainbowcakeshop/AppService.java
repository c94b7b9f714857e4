package com.garlavel.rainbowcakeshop;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Local service that the app tells when it opens (0) and closes (the time in milliseconds); it
 * keeps the last value as key_time in the lock preferences.
 */
public class AppService extends Service {
    private static final String TAG = "AppService";

    private final IMyAidlInterface.Stub binder = new IMyAidlInterface.Stub() {
        @Override
        public void setAppCloseTimestamp(long timestamp) {
            Log.i(TAG, "setAppCloseTimestamp: " + timestamp);
            getSharedPreferences("lock", MODE_PRIVATE).edit().putLong("key_time", timestamp).apply();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
