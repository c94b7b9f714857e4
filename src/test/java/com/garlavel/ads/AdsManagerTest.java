/*
 * Drives AdsManager under Robolectric against AdSdk and ShadowAdsManager, and checks the results
 * through the lines they log rather than through AdsManager's own state. newProcess resets
 * TestHost before each test. After a later reset in the same test, the tests call
 * AdsManager.getInstance() again instead of using the ads field. The sdk() and game() helpers read
 * the lines logged under the AdSdk and GameNative tags. Dialog ads are ended by pressing the
 * positive button of the latest dialog and then idling, so the callbacks that AdSdk posts to the
 * main looper run before the asserts.
 */
package com.garlavel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavel.TestHost;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsType;
import com.garlavel.toutiao.ads.IFTTAdsManager;
import com.garlavel.vivosdk.ads.IFVivoAdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Taken from getInstance() right after TestHost.reset(); tests that reset again midway use
     * AdsManager.getInstance() from then on.
     */
    private AdsManager ads;

    @Before
    public void newProcess() throws Exception {
        TestHost.reset();
        ads = AdsManager.getInstance();
    }

    private static List<String> sdk() {
        return TestHost.logs("AdSdk");
    }

    private static List<String> game() {
        return TestHost.logs("GameNative");
    }

    /**
     * Presses the dialog's Close button, which in AdSdk calls onRewarded for rewarded dialogs and
     * then onAdClosed. The idle lets work queued by those callbacks run before the caller asserts.
     */
    private static void closeLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    /**
     * The activity's content frame; with no layout set, the tests expect the banner to be appended
     * as its last child.
     */
    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initReadsOrientationStartsSdksOnceAndTellsTheGame() throws Exception {
        // The orientation is read from the app's manifest meta-data, so the test edits
        // Robolectric's package info for the app in place; the same Bundle is edited again further
        // down.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        metaData.putString("application_orientation", "landscape");
        Activity activity = TestHost.launch().get();
        AdsManager.getInstance().initIFSplashAds(activity);
        AdsManager.getInstance().initIFAds(activity);
        // A count of exactly one after both initIFSplashAds and initIFAds shows that the second
        // call does not start either SDK again.
        assertEquals(1, Collections.frequency(sdk(), "TOUTIAO init, landscape true"));
        assertEquals(1, Collections.frequency(sdk(), "VIVO init, landscape true"));
        assertTrue(game().contains("navtiveInit"));

        TestHost.reset();
        // With the meta-data key gone, the landscape flag is expected to fall back to false.
        metaData.remove("application_orientation");
        AdsManager.getInstance().initIFAds(activity);
        assertTrue(sdk().contains("TOUTIAO init, landscape false"));

        TestHost.reset();
        AdsManager.getInstance().adsRemoved = true;
        // Counted after the reset, so any line initIFAds added would break the equality; with
        // adsRemoved set it is expected to add none.
        int before = sdk().size();
        AdsManager.getInstance().initIFAds(activity);
        assertEquals(before, sdk().size());
    }

    @Test
    public void channelIsTheLoadedOneThenTheOpenOneThenTheFallback() throws Exception {
        int banner = AdsType.BANNER.getValue();
        // With nothing loaded and no fetched config, VIVO is the expected channel.
        assertEquals(AdsChannel.VIVO, ads.getShowAdsChanel(banner));
        // The posted onAdLoaded only runs on idle; once Toutiao holds a loaded banner, TOUTIAO is
        // chosen.
        IFTTAdsManager.getInstance().preload(banner);
        TestHost.idle();
        assertEquals(AdsChannel.TOUTIAO, ads.getShowAdsChanel(banner));

        TestHost.reset();
        // TOUTIAO ranks first by weight (90 against 10), but its switch is false, so the choice
        // passes over it to VIVO.
        TestHost.fetch("{\"weights\": {\"BANNER\": {\"TOUTIAO\": 90, \"VIVO\": 10}}, \"switches\": {\"TOUTIAO\": false}}");
        assertEquals(AdsChannel.VIVO, AdsManager.getInstance().getShowAdsChanel(banner));

        TestHost.reset();
        TestHost.launchWithConfig(null);
        assertEquals(AdsChannel.TOUTIAO, AdsManager.getInstance().getShowAdsChanel(AdsType.INTERSTITIAL.getValue()));
        assertEquals(AdsChannel.VIVO, AdsManager.getInstance().getShowAdsChanel(AdsType.NATIVE.getValue()));
    }

    @Test
    public void eachTypeShowsThroughTheChosenChannelAndReportsToTheGame() throws Exception {
        Activity activity = TestHost.launchWithConfig(null).get();
        ads.showBannerAds();
        // The banner is the last child of the content frame, because no layout id was set in this
        // test.
        View banner = content(activity).getChildAt(content(activity).getChildCount() - 1);
        ads.setBannerAdsVisibility(false);
        assertEquals(View.GONE, banner.getVisibility());
        ads.removeBannerAds();
        assertEquals(null, banner.getParent());

        // The second argument is expected to become the native view's top margin: (10, 20, 100,
        // 50) gives topMargin 20. The view belongs to Vivo because NATIVE goes to VIVO under this
        // config.
        ads.showNative(10, 20, 100, 50);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) IFVivoAdsManager.getInstance().nativeView.getLayoutParams();
        assertEquals(20, params.topMargin);
        ads.hideNative();

        // isInterstitialShowing stays true until the dialog's Close button is pressed.
        ads.showInterstitialAds();
        assertTrue(ads.isInterstitialShowing());
        closeLatestDialog();
        assertFalse(ads.isInterstitialShowing());
        ads.show(AdsType.DRAW_FEED_VIDEO.getValue());
        assertTrue(sdk().containsAll(List.of("TOUTIAO show BANNER", "VIVO show NATIVE", "TOUTIAO show INTERSTITIAL",
                "TOUTIAO show DRAW_FEED_VIDEO")));
        // The game is expected to hear both expanded and collapsed for type value 1 somewhere in
        // the sequence above.
        assertTrue(game().containsAll(List.of("onAdsExpanded 1", "onAdsCollapsed 1")));
    }

    @Test
    public void rewardedTriesTheOtherChannelAndTheRewardReachesTheGame() throws Exception {
        // Without a launch or config, no rewarded ad can be shown and none counts as available.
        assertFalse(ads.showRewardedAds());
        assertFalse(ads.isRewardAdsAvailable());

        TestHost.launchWithConfig(null);
        // With Toutiao deactivated, the rewarded ad has to come from VIVO.
        IFTTAdsManager.getInstance().setAdsActive(false);
        assertTrue(AdsManager.getInstance().showRewardedAds());
        closeLatestDialog();
        assertTrue(sdk().contains("VIVO show REWARDED"));
        // Closing the rewarded dialog fires onRewarded before onAdClosed. The game is expected to
        // get channel VIVO, type value 2 and success true.
        assertTrue(game().contains("onAdsRewarded VIVO 2 true"));
    }

    @Test
    public void resumeInterstitialShowsOnlyAfterTheDelay() throws Exception {
        TestHost.launchWithConfig(null);
        // At 120 s of main-looper time the resume interstitial is still held back, and one more
        // second lets it show. The required delay is therefore above 120 s and at most 121 s of
        // looper time here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        ads.showResumeInterstitialAds();
        assertFalse(ads.isInterstitialShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ads.showResumeInterstitialAds();
        assertTrue(ads.isInterstitialShowing());
    }

    @Test
    public void touchInsideTheShownNativeAdIsItsClick() throws Exception {
        Activity activity = TestHost.launchWithConfig(null).get();
        ads.showNative(10, 20, 100, 50);
        TestHost.idle();
        // (500, 500) lies far outside the ad placed at (10, 20) and must not count; (50, 40) lies
        // inside it. The frequency of exactly one proves that only the second touch became a
        // click.
        activity.dispatchTouchEvent(down(500, 500));
        activity.dispatchTouchEvent(down(50, 40));
        assertEquals(1, Collections.frequency(game(), "onAdsClicked " + AdsType.NATIVE.getValue()));
    }

    /**
     * A single-pointer ACTION_DOWN at (x, y) with down and event time both now and meta state 0.
     */
    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void toutiaoSplashFailureFallsBackToTheVivoSplash() throws Exception {
        // The closed TOUTIAO switch is expected to make the Toutiao splash fail, so the listener
        // hears onSplashFailed and the Vivo splash is shown instead.
        TestHost.fetch("{\"switches\": {\"TOUTIAO\": false}}");
        Activity activity = TestHost.launch().get();
        final List<String> heard = new ArrayList<>();
        ads.setCommonSplashListener(new CommonSplashListener() {
            @Override
            public void onSplashFailed() {
                heard.add("failed");
            }

            @Override
            public void onSplashClosed() {
                heard.add("closed");
            }
        });
        ads.initIFSplashAds(activity);
        TestHost.idle();
        TestHost.idle();
        assertTrue(sdk().contains("VIVO show SPLASH"));
        closeLatestDialog();
        // Order is checked: failed first, then closed, which comes from pressing the Vivo splash
        // dialog's Close button.
        assertEquals(List.of("failed", "closed"), heard);
    }

    @Test
    public void layoutActiveAndDebugControls() throws Exception {
        Activity activity = TestHost.launchWithConfig(null).get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(1234);
        content(activity).addView(box);
        // setLayout takes a view id; 1234 is the id of the box just added to the content frame, so
        // banners go there instead.
        ads.setLayout(1234);
        ads.setDebugMode(true);
        ads.setAdsActive(false);
        ads.showBannerAds();
        // While ads are inactive, showBannerAds adds nothing; after reactivating it, the banner
        // lands in the box.
        assertEquals(0, box.getChildCount());
        ads.setAdsActive(true);
        ads.showBannerAds();
        assertEquals(1, box.getChildCount());
        // The debug line needs AdSdk's posted onAdShown to have run, hence the idle before the
        // check.
        TestHost.idle();
        assertTrue(TestHost.logs("ChannelAdsManager").contains("TOUTIAO BANNER shown"));
    }
}
