/*
 * Launch activity that wires together payments, privacy, ads, remote configuration and a
 * background AppService at startup. onCreate resets the "lock" preference time, initialises the
 * pay and privacy SDKs, then starts and binds AppService. It then sets up ads straight away if the
 * remote config is ready; otherwise it registers itself as a listener so onResponse does it later.
 * The bound service is sent an app-close timestamp: 0 while the activity is connected or resumed,
 * and the current time in milliseconds on stop and destroy. Touch events go to AdsManager before
 * normal dispatch.
 */
package com.garlavel.rainbowcakeshop;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.common.android.LaunchActivity;
import com.common.android.systemfunction.PPSystemFunction;
import com.garlavel.ads.AdsManager;
import com.garlavel.config.IFConfigManager;
import com.garlavel.config.IFRemoteConfigListener;
import com.garlavel.pay.IFPayManager;
import com.garlavel.privacy.IFPrivacyManager;

public class AppActivity extends LaunchActivity implements IFRemoteConfigListener {

    /**
     * Null until onServiceConnected. Binding finishes asynchronously after onCreate, so every
     * lifecycle use checks for null first.
     */
    private IMyAidlInterface myBinder = null;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //获取AIDL中的对象
            myBinder = IMyAidlInterface.Stub.asInterface(iBinder);
            // Marks the app as open as soon as the binder arrives, because the first onResume may
            // run before the connection exists and skip its own call.
            try {
                myBinder.setAppCloseTimestamp(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PPSystemFunction.setup(this, PPSystemFunction.MULTIPLE_TOUCH);
        SharedPreferences.Editor lockEditor = getSharedPreferences("lock", MODE_PRIVATE).edit();
        lockEditor.putLong("key_time",0);
        // commit() writes synchronously, so key_time is already 0 on disk before the SDKs and the
        // service below start.
        lockEditor.commit();
        IFPayManager.initSdk(this);

        Intent intent = new Intent(this, AppService.class);
        intent.setAction("com.garlavel.rainbowcakeshop.aidl");
        // Starting the service before binding keeps it running on its own, so unbindService in
        // onDestroy does not by itself stop it.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
        // Must come before any IFPrivacyManager.getInstance call, which returns null until this
        // runs.
        IFPrivacyManager.initSdk(this);
        if (IFConfigManager.getInstance().isConfigPrepared()){
            AdsManager.getInstance().initIFAds(this);
        } else {
            IFConfigManager.getInstance().addListener(this);
        }

    }

    @Override
    public boolean isMultipleTouch()
    {
        return PPSystemFunction.getInstance().isMultipleTouchEnabled();

    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出吗？");
        builder.setTitle("退出");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean getDebugMode(){
        return true;
    }

    @Override
    protected void onStop() {
        if (myBinder != null) {
            try {
                myBinder.setAppCloseTimestamp(System.currentTimeMillis());
            } catch (RemoteException e) {

            }
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myBinder != null) {
            try {
                myBinder.setAppCloseTimestamp(0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs on every return to the foreground, including the first resume right after onCreate.
        AdsManager.getInstance().showResumeInterstitialAds();
    }

    @Override
    protected void onDestroy() {
        if (myBinder != null) {
            try {
                myBinder.setAppCloseTimestamp(System.currentTimeMillis());

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            unbindService(connection);
            // Cleared after unbinding so this instance never calls unbindService twice.
            connection = null;
        }
       super.onDestroy();
        // Ends the app's own process after teardown, so static singletons such as the SDK managers
        // are dropped and not reused on the next launch.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AdsManager.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * IFConfigManager calls this when the config arrives. The activity then removes itself, so
     * later responses do not run initIFAds again through this listener.
     */
    @Override
    public void onResponse() {
        AdsManager.getInstance().initIFAds(this);
        IFConfigManager.getInstance().removeListener(this);
    }

    @Override
    public void onError(String type) {

    }

    /**
     * Does not call super, so the back button does nothing in this activity.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
