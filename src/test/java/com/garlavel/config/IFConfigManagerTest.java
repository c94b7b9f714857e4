/*
 * Checks IFConfigManager's remote-config fetch against local HTTP servers, and what a fetch
 * outcome sets off. A listener added in newProcess records "response" or the error type passed to
 * onError. fetchUntilHeard clears that record, fetches and polls, so each check sees only its own
 * fetch's outcome. IFAdsConfigManager is then read for the weight lists and switches that the
 * fetched JSON sets.
 */
package com.garlavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlavel.TestHost;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsType;
import com.garlavel.config.model.WeightInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IFConfigManagerTest {
    /**
     * One entry per listener callback; tests compare the whole list, so a duplicate callback fails
     * them.
     */
    private final List<String> heard = new ArrayList<>();
    private final IFRemoteConfigListener listener = new IFRemoteConfigListener() {
        @Override
        public void onResponse() {
            heard.add("response");
        }

        @Override
        public void onError(String type) {
            heard.add(type);
        }
    };

    @Before
    public void newProcess() throws Exception {
        TestHost.reset();
        IFConfigManager.getInstance().addListener(listener);
    }

    private void fetchUntilHeard() throws InterruptedException {
        heard.clear();
        IFConfigManager.getInstance().fetchConfig(RuntimeEnvironment.getApplication());
        waitUntilHeard();
    }

    /**
     * Polls for at most 500 rounds of idle plus a 10 ms sleep, which comes to at least about 5 s,
     * and stops at the first callback. The sleep gives the network answer real time to arrive. On
     * timeout it returns quietly and leaves heard empty, which the asserts then catch.
     */
    private void waitUntilHeard() throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            TestHost.idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void responseStartsAdsOnceAndARelaunchStartsThemAtOnce() throws Exception {
        ActivityController<?> first = TestHost.launchWithConfig(null);
        // A launch with a config yields exactly one response and starts the game's ads once.
        assertEquals(Collections.singletonList("response"), heard);
        assertEquals(1, Collections.frequency(TestHost.logs("GameNative"), "navtiveInit"));

        // After the first activity is destroyed, a plain relaunch is expected to start ads right
        // away, which adds a second navtiveInit.
        first.pause().stop().destroy();
        TestHost.launch();
        assertEquals(2, Collections.frequency(TestHost.logs("GameNative"), "navtiveInit"));
    }

    @Test
    public void serverDownOrMalformedDocumentIsAnErrorAndAdsDoNotStart() throws Exception {
        // No server is running for a plain launch, so the only expected outcome is ERROR_NETWORK.
        TestHost.launch();
        waitUntilHeard();
        assertEquals(Collections.singletonList(IFConfigManager.ERROR_NETWORK), heard);

        // The body is cut off after "weights":, so the fetch ends in ERROR_PARSE, the config stays
        // unprepared and navtiveInit is never called.
        HttpServer server = TestHost.serve("{\"weights\": ");
        try {
            fetchUntilHeard();
        } finally {
            server.stop(0);
        }
        assertEquals(Collections.singletonList(IFConfigManager.ERROR_PARSE), heard);
        assertFalse(IFConfigManager.getInstance().isConfigPrepared());
        assertFalse(TestHost.logs("GameNative").contains("navtiveInit"));
    }

    @Test
    public void weightListIsHighestFirstAndSwitchesOpenUnlessClosed() throws Exception {
        IFAdsConfigManager ads = IFAdsConfigManager.getInstance();
        // Before any fetch, the weight list is empty and a channel with no switch reads as open.
        assertTrue(ads.getAdsWeightList(AdsType.BANNER).isEmpty());
        assertTrue(ads.isAdSwitchOpen(AdsChannel.VIVO));

        // OTHER names no known channel and is expected to map to AdsChannel.UNkNOW. Sorting by
        // weight, highest first (90, 50, 10), gives TOUTIAO, UNkNOW, VIVO.
        HttpServer server = TestHost.serve("{\"weights\": {\"BANNER\": {\"VIVO\": 10, \"TOUTIAO\": 90, \"OTHER\": 50}},"
                + " \"switches\": {\"VIVO\": false}}");
        try {
            fetchUntilHeard();
        } finally {
            server.stop(0);
        }
        List<AdsChannel> order = new ArrayList<>();
        for (WeightInfo info : ads.getAdsWeightList(AdsType.BANNER)) {
            order.add(info.getChannel());
        }
        assertEquals(List.of(AdsChannel.TOUTIAO, AdsChannel.UNkNOW, AdsChannel.VIVO), order);
        // A type missing from weights gives an empty list, not an error.
        assertTrue(ads.getAdsWeightList(AdsType.NATIVE).isEmpty());
        assertFalse(ads.isAdSwitchOpen(AdsChannel.VIVO));
        // TOUTIAO is absent from switches and so stays open.
        assertTrue(ads.isAdSwitchOpen(AdsChannel.TOUTIAO));
    }
}
