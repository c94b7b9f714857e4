package com.garlavel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.android.systemfunction.PPSystemFunction;
import com.garlavel.ads.AdsManager;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.IFConfigManager;
import com.garlavel.library.analyticssdk.PPAnalytics;
import com.garlavel.pay.IFPayManager;
import com.garlavel.privacy.IFPrivacyManager;
import com.garlavel.privacy.PrivacyURLManager;
import com.garlavel.rainbowcakeshop.AppActivity;
import com.garlavel.rainbowcakeshop.Launch;
import com.garlavel.toutiao.ads.IFTTAdsManager;
import com.garlavel.vivosdk.ads.IFVivoAdsManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.config.ConfigServer;

/**
 * The host's part for the tests: a new process, the config server, the launch, the game's log.
 */
public class TestHost {
    public static final String STUB_CONFIG = "stubs/config.json";

    /**
     * As a new process would: every singleton starts again.
     */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{AdsManager.class, IFTTAdsManager.class, IFVivoAdsManager.class,
                IFConfigManager.class, IFPrivacyManager.class, PrivacyURLManager.class, PPAnalytics.class,
                IFPayManager.class, PPSystemFunction.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Serves the stub config, or the given document, at the manifest's config URL.
     */
    public static HttpServer serve(String document) throws Exception {
        Path file = Paths.get(STUB_CONFIG);
        if (document != null) {
            file = Files.createTempFile("config", ".json");
            Files.write(file, document.getBytes(StandardCharsets.UTF_8));
        }
        return ConfigServer.start(IFUtil.getMetaData(RuntimeEnvironment.getApplication(), IFConfigManager.KEY_CONFIG_URL), file);
    }

    public static ActivityController<AppActivity> launch() {
        Launch.startService(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Launches with the given config (null: the stub's) served until it has arrived.
     */
    public static ActivityController<AppActivity> launchWithConfig(String document) throws Exception {
        HttpServer server = serve(document);
        try {
            ActivityController<AppActivity> controller = launch();
            Launch.runUntilConfig();
            return controller;
        } finally {
            server.stop(0);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fetches the given config (null: the stub's) without an activity.
     */
    public static void fetch(String document) throws Exception {
        HttpServer server = serve(document);
        try {
            IFConfigManager.getInstance().fetchConfig(RuntimeEnvironment.getApplication());
            Launch.runUntilConfig();
        } finally {
            server.stop(0);
        }
    }

    /**
     * The messages logged under a tag, oldest first: GameNative for the calls that the game's
     * native side received, AdSdk for what the ad SDKs were asked.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
