package com.garlavel.rainbowcakeshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.IFConfigManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

import stubs.config.ConfigServer;

/**
 * The start (mvn -q test -Dtest=Launch): does the host's part, that is the config server
 * stand-in and AppService's binder, then runs AppActivity through its life and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = ConfigServer.start(IFUtil.getMetaData(app, IFConfigManager.KEY_CONFIG_URL), Paths.get("stubs/config.json"));
        try {
            startService(app);
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            runUntilConfig();
            printKeyTime(app);
            controller.pause().stop().destroy();
            printKeyTime(app);
        } finally {
            server.stop(0);
        }
    }

    private static void printKeyTime(Application app) {
        System.out.println("lock key_time: " + app.getSharedPreferences("lock", 0).getLong("key_time", -1));
    }

    /**
     * What Android does for the app's service: creates it and hands its binder to bindService.
     */
    public static AppService startService(Application app) {
        Intent intent = new Intent(app, AppService.class).setAction("com.garlavel.rainbowcakeshop.aidl");
        AppService service = Robolectric.buildService(AppService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class), service.onBind(intent));
        return service;
    }

    /**
     * Runs the main looper until the config fetch has answered and what it started has run.
     */
    public static void runUntilConfig() throws InterruptedException {
        for (int i = 0; i < 500 && !IFConfigManager.getInstance().isConfigPrepared(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
