/*
 * Loads, tracks and shows one ad per type through a channel's AdSdk, and turns each SDK report
 * into calls on the game's listeners. Each request first reads the channel's switch from the
 * remote config. When the switch is open, the type is in loading until its Report hears onAdLoaded
 * and moves it to loaded; when it is closed, a CHANNEL_CLOSED failure is posted to the main
 * thread. Showing needs ads to be active, a host activity and a loaded ad. Dialog types leave
 * loaded when shown and are requested again when closed, while banner and native ads stay loaded
 * and go into the layout's view. Splash events go to the splash listener and all others to the ads
 * listener.
 */
package com.garlavel.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavel.ads.listener.IFAdsListener;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.AdsOrientation;
import com.garlavel.ads.util.AdsType;
import com.garlavel.config.IFAdsConfigManager;

import java.util.EnumSet;
import java.util.Set;

import stubs.ads.AdSdk;

/**
 * What the Toutiao and Vivo channel managers share: one ad of each type loaded through the
 * channel's SDK, shown on request, and each SDK report turned into the listeners' calls.
 */
public abstract class ChannelAdsManager {
    private static final String TAG = "ChannelAdsManager";

    /**
     * The channel's switch in the remote config, read again at each request.
     */
    public boolean isChannelAdsEnable = true;

    protected final AdsChannel channel;
    protected View nativeView = null;

    /**
     * Named by the channel, e.g. "TOUTIAO"; every load and every show goes through it.
     */
    private final AdSdk sdk;
    /**
     * Bound to the main looper, so closed-channel failures reach the listeners after request
     * returns, not inside the caller's call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A type is in at most one of these sets at a time: in loading from the SDK load call until
     * onAdLoaded, then in loaded until a dialog show removes it.
     */
    private final Set<AdsType> loading = EnumSet.noneOf(AdsType.class);
    private final Set<AdsType> loaded = EnumSet.noneOf(AdsType.class);
    private AdsOrientation orientation = AdsOrientation.PORTRAIT;
    private IFAdsListener adsListener = null;
    private IFSplashAdsListener splashAdsListener = null;
    /**
     * Host of every type but SPLASH, and the source of the banner and native container; null until
     * initIFAds.
     */
    private Activity activity = null;
    /**
     * Host of the splash only; null until initIFSplashAds.
     */
    private Activity splashActivity = null;
    private View bannerView = null;
    /**
     * The last interstitial dialog shown, kept for isInterstitialShowing.
     */
    private Dialog interstitialDialog = null;
    private boolean activated = false;
    /**
     * When false, nothing is shown, though loading goes on.
     */
    private boolean adsActive = true;
    private boolean debugMode = false;
    /**
     * Set when showSplashAds finds no splash ready; the splash's onAdLoaded then tries again.
     */
    private boolean showSplashWhenLoaded = false;
    private int layoutID = 0;

    protected ChannelAdsManager(AdsChannel channel) {
        this.channel = channel;
        sdk = new AdSdk(channel.name());
    }

    public void initAdsSDK(Context context) {
        // The SDK gets the orientation only here, so setAdsOrientation must come before this call
        // to have any effect.
        sdk.init(context, orientation == AdsOrientation.LANDSCAPE);
        activated = true;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setAdsOrientation(AdsOrientation orientation) {
        this.orientation = orientation;
    }

    public void setSplashAdsListener(IFSplashAdsListener listener) {
        splashAdsListener = listener;
    }

    public void initIFSplashAds(Activity splashContext) {
        // The host is set before the request, since a load report may later show the splash on it.
        splashActivity = splashContext;
        request(AdsType.SPLASH);
    }

    /**
     * Shows the splash now if it has loaded, else as soon as it loads.
     */
    public void showSplashAds() {
        // Example: the splash has not loaded yet, so showDialogAds returns false and the flag
        // becomes true. When onAdLoaded arrives, it calls back here, the splash shows, and the
        // flag goes back to false.
        showSplashWhenLoaded = !showDialogAds(AdsType.SPLASH);
    }

    public void initIFAds(Activity activity, IFAdsListener listener) {
        // Set before preloading, so each load report and closed-channel failure from the preload
        // finds them.
        this.activity = activity;
        adsListener = listener;
        preloadAllAds();
    }

    public void preloadAllAds() {
        // Each type but SPLASH gets one request: BANNER, INTERSTITIAL, REWARDED, NATIVE and
        // DRAW_FEED_VIDEO. Only initIFSplashAds requests the splash.
        for (AdsType type : AdsType.values()) {
            if (type != AdsType.SPLASH) {
                request(type);
            }
        }
    }

    public void preload(int adsType) {
        // An unknown value, such as 9, maps to null and is ignored.
        AdsType type = AdsType.getTypeByValue(adsType);
        if (type != null) {
            request(type);
        }
    }

    public boolean isAdsLoaded(int adsType) {
        // An unknown value gives null, which the EnumSet never contains, so the answer is false.
        return loaded.contains(AdsType.getTypeByValue(adsType));
    }

    /**
     * A native ad needs its place, so only showNative shows it.
     */
    public void show(int adsType) {
        AdsType type = AdsType.getTypeByValue(adsType);
        if (type == AdsType.BANNER) {
            showBannerAds();
        } else if (type != null && type != AdsType.NATIVE) {
            // Interstitial, rewarded, splash and draw-feed video take this path; an unknown value
            // does nothing.
            showDialogAds(type);
        }
    }

    public void showBannerAds() {
        // Only one banner shows at a time: a shown banner must be removed with removeBannerAds
        // before another can show. Showing leaves BANNER in loaded.
        if (bannerView == null && canShow(AdsType.BANNER)) {
            // Full width and content height, at the bottom of the container.
            bannerView = sdk.showView(container(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM),
                    AdsType.BANNER.name(), new Report(AdsType.BANNER));
        }
    }

    public void removeBannerAds() {
        // removeView always returns null, so this also clears the field for the next
        // showBannerAds.
        bannerView = removeView(bannerView);
    }

    public void setBannerAdsVisibility(boolean isShow) {
        if (bannerView != null) {
            // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
            bannerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showNative(int x, int y, int width, int height) {
        if (canShow(AdsType.NATIVE)) {
            // Removes any native ad already shown, so only one sits in the container. NATIVE stays
            // in loaded, so it can be shown again at new bounds.
            hideNative();
            // x and y become margins from the container's top-left corner; e.g. (20, 40, 300, 200)
            // places a 300x200 view 20 px from the left and 40 px from the top.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = x;
            params.topMargin = y;
            nativeView = sdk.showView(container(), params, AdsType.NATIVE.name(), new Report(AdsType.NATIVE));
        }
    }

    public void hideNative() {
        nativeView = removeView(nativeView);
    }

    public void showInterstitialAds() {
        showDialogAds(AdsType.INTERSTITIAL);
    }

    public boolean isInterstitialShowing() {
        // false before any interstitial has shown.
        return interstitialDialog != null && interstitialDialog.isShowing();
    }

    /**
     * false when no rewarded ad is loaded, or ads are not active.
     */
    public boolean showRewardedAds() {
        return showDialogAds(AdsType.REWARDED);
    }

    public boolean isRewardAdsAvailable() {
        return loaded.contains(AdsType.REWARDED);
    }

    /**
     * The view that banner and native ads go into; 0 is the activity's content.
     */
    public void setLayout(int layoutID) {
        this.layoutID = layoutID;
    }

    public void setAdsActive(boolean isActive) {
        adsActive = isActive;
    }

    public void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    /**
     * Splash, interstitial, rewarded and draw-feed video show as a dialog; showing uses the ad up.
     */
    protected boolean showDialogAds(AdsType type) {
        if (!canShow(type)) {
            return false;
        }
        // Removed before showing, so the same ad can't show twice and the close report's request
        // loads a new one. A failed canShow returns earlier and keeps the ad loaded.
        loaded.remove(type);
        Dialog dialog = sdk.showDialog(host(type), type.name(), type == AdsType.REWARDED, new Report(type));
        // Only the interstitial dialog is kept; other dialogs are not tracked after showing.
        if (type == AdsType.INTERSTITIAL) {
            interstitialDialog = dialog;
        }
        return true;
    }

    private boolean canShow(AdsType type) {
        // A non-null host also guarantees that container() has an activity for banner and native
        // ads.
        return adsActive && host(type) != null && loaded.contains(type);
    }

    private Activity host(AdsType type) {
        return type == AdsType.SPLASH ? splashActivity : activity;
    }

    private ViewGroup container() {
        // The result is used as a ViewGroup, so a non-zero layoutID must name a ViewGroup.
        return activity.findViewById(layoutID != 0 ? layoutID : android.R.id.content);
    }

    private View removeView(View view) {
        // A view with no parent is simply dropped.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return null;
    }

    /**
     * A channel whose switch is closed asks for nothing and reports the failure.
     */
    private void request(final AdsType type) {
        // Duplicates are ignored: a type already loading or loaded is not asked for again, so
        // calling preloadAllAds after initIFAds loads nothing new.
        if (loaded.contains(type) || loading.contains(type)) {
            return;
        }
        // Read again at every request, so a switch changed by a later config counts from the next
        // request.
        isChannelAdsEnable = IFAdsConfigManager.getInstance().isAdSwitchOpen(channel);
        if (isChannelAdsEnable) {
            // Marked before the SDK call, so a load report arriving from inside load still finds
            // the type here to remove.
            loading.add(type);
            sdk.load(type.name(), new Report(type));
            return;
        }
        // Posted rather than called, so the listener never runs inside the caller of request, e.g.
        // inside initIFAds before it returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                log(type, "failed");
                // With no matching listener, the failure is only logged, and only in debug mode.
                if (type == AdsType.SPLASH && splashAdsListener != null) {
                    splashAdsListener.onSplashFailed(channel, AdsErrorCode.CHANNEL_CLOSED);
                } else if (type != AdsType.SPLASH && adsListener != null) {
                    // The error string is the code's name, CHANNEL_CLOSED.
                    adsListener.onAdsFailed(type.getValue(), AdsErrorCode.CHANNEL_CLOSED.name());
                }
            }
        });
    }

    private void log(AdsType type, String event) {
        if (debugMode) {
            // E.g. "VIVO BANNER loaded".
            Log.d(TAG, channel + " " + type + " " + event);
        }
    }

    /**
     * Turns the SDK's reports on one ad into the listeners' calls.
     */
    private class Report implements AdSdk.AdListener {
        /**
         * Each Report serves one type, so one channel can have reports for several types alive at
         * once.
         */
        private final AdsType type;

        Report(AdsType type) {
            this.type = type;
        }

        @Override
        public void onAdLoaded() {
            log(type, "loaded");
            // Moves the type from loading to loaded, which is what canShow and isAdsLoaded check.
            loading.remove(type);
            loaded.add(type);
            if (type == AdsType.SPLASH) {
                if (splashAdsListener != null) {
                    splashAdsListener.onSplashLoaded(channel);
                }
                // A deferred showSplashAds runs now; if showing still fails, the flag stays true
                // for the next load.
                if (showSplashWhenLoaded) {
                    showSplashAds();
                }
            } else if (adsListener != null) {
                adsListener.onAdsLoaded(type.getValue());
            }
        }

        @Override
        public void onAdShown() {
            log(type, "shown");
            if (type == AdsType.SPLASH) {
                if (splashAdsListener != null) {
                    splashAdsListener.onSplashExpanded(channel);
                }
            } else if (adsListener != null) {
                adsListener.onAdsExpanded(type.getValue());
            }
        }

        @Override
        public void onAdClicked() {
            log(type, "clicked");
            if (type == AdsType.SPLASH) {
                if (splashAdsListener != null) {
                    splashAdsListener.onSplashClicked(channel);
                }
            } else if (adsListener != null) {
                adsListener.onAdsClicked(type.getValue());
            }
        }

        @Override
        public void onAdClosed() {
            log(type, "closed");
            if (type == AdsType.SPLASH) {
                if (splashAdsListener != null) {
                    splashAdsListener.onSplashCollapsed(channel);
                }
                // A closed splash is not loaded again; only initIFSplashAds asks for another.
                return;
            }
            if (adsListener != null) {
                adsListener.onAdsCollapsed(type.getValue());
            }
            // Dialog types were removed from loaded when shown, so this asks the SDK again. Banner
            // and native ads are still loaded, so for them request returns at once.
            request(type);
        }

        @Override
        public void onRewarded() {
            log(type, "rewarded");
            if (adsListener != null) {
                // Always reports success and names the channel, e.g. ("VIVO", 2, true) for a
                // rewarded ad.
                adsListener.onAdsRewarded(channel.name(), type.getValue(), true);
            }
        }
    }
}
