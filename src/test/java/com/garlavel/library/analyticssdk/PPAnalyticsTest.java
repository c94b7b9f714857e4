/*
 * Checks how PPAnalytics starts its session and routes events, using the AppLog and
 * FirebaseAnalytics classes, which log every call they receive. startSession takes a bit mask of
 * SDK flags, and sendEvent then reaches only the SDKs that were started.
 */
package com.garlavel.library.analyticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.garlavel.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPAnalyticsTest {

    @Before
    public void newProcess() throws Exception {
        TestHost.reset();
    }

    @Test
    public void launchStartsTheSessionInDebugModeSoEventsOnlyLog() {
        TestHost.launch();
        PPAnalytics.getInstance().sendEvent("Level", "win", "3");
        // A launch is expected to log AppLog's device id under PPAnalytics' class name and to
        // leave Firebase unused.
        assertTrue(TestHost.logs(PPAnalytics.class.getName()).contains("did : " + AppLog.getDid()));
        assertTrue(TestHost.logs("FirebaseAnalytics").isEmpty());
        // Only two AppLog lines are expected in all, the first being setEnableLog true, so the
        // sent event produces no AppLog onEvent line.
        assertEquals(List.of("setEnableLog true"), TestHost.logs("AppLog").subList(0, 1));
        assertEquals(2, TestHost.logs("AppLog").size());
    }

    @Test
    public void eachFlagStartsItsSdkAloneAndEventsReachTheStartedOnes() throws Exception {
        PPAnalytics.getInstance().startSession(RuntimeEnvironment.getApplication(), PPAnalytics.FIREBASE);
        PPAnalytics.getInstance().sendEvent("Level", "win", "3");
        // FIREBASE alone turns the event into logEvent with a Bundle holding its key-value pair,
        // and AppLog hears nothing.
        assertEquals(List.of("logEvent Level Bundle[{win=3}]"), TestHost.logs("FirebaseAnalytics"));
        assertTrue(TestHost.logs("AppLog").isEmpty());

        TestHost.reset();
        PPAnalytics analytics = PPAnalytics.getInstance();
        // TEA | UMENG starts AppLog. The expected calls show that an empty value is dropped
        // (onEvent Shop), a null event name becomes null_action, and a map becomes an onEventV3
        // Bundle.
        analytics.startSession(RuntimeEnvironment.getApplication(), PPAnalytics.TEA | PPAnalytics.UMENG);
        analytics.sendEvent("Level", "win");
        analytics.sendEvent("Shop", "");
        analytics.sendEvent("Session", "resume");
        HashMap<String, String> map = new HashMap<>();
        map.put("coins", "10");
        analytics.sendEvent(null, "", map);
        List<String> appLog = TestHost.logs("AppLog");
        assertEquals(List.of("onEvent Level win", "onEvent Shop", "onEvent Session resume",
                "onEventV3 null_action Bundle[{coins=10}]"), appLog.subList(appLog.size() - 4, appLog.size()));
        assertEquals(1, TestHost.logs("FirebaseAnalytics").size());
    }
}
