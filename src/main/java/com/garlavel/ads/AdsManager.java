/*
 * Routes ad requests from the app to two ad back ends, the Toutiao and Vivo managers, choosing one
 * per ad type from the configured weights and the current load state. A lazily created singleton
 * initializes both SDKs once, taking the screen orientation from manifest meta-data. It then
 * passes init, preload, show, hide and lifecycle calls to one or both back ends. Splash ads are
 * set up on both channels with this object as their listener, and a Toutiao splash failure can
 * start a Vivo splash instead. initIFSplashAds and initIFAds are the only paths that initialize
 * the SDKs; the show and preload methods do not check this.
 */
package com.garlavel.ads;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import com.garlavel.ads.listener.IFAdsListener;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.AdsOrientation;
import com.garlavel.ads.util.AdsType;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.IFAdsConfigManager;
import com.garlavel.config.model.WeightInfo;
import com.garlavel.toutiao.ads.IFTTAdsManager;
import com.garlavel.vivosdk.ads.IFVivoAdsManager;

import java.util.List;

public class AdsManager extends AdsManagerBase implements IFAdsListener, IFSplashAdsListener{
    /**
     * Manifest meta-data key for orientation. Only the exact value "landscape" selects landscape;
     * a missing or different value stays portrait.
     */
    private static String KEY_APP_ORIENTATION = "application_orientation";

    private static int splashAdsChannelCount = 2;

    /**
     * Minimum number of whole seconds since initIFAds before showResumeInterstitialAds will show
     * anything. It is static, so the setter changes it for the shared instance.
     */
    private static long ResumeInterstitialAdsDelayTime = 120; // seconds

    protected static AdsManager instance = null;

    private AdsChannel preferenceChanel = AdsChannel.TOUTIAO;

    /**
     * Kept from initIFSplashAds so that onSplashFailed can later start the Vivo splash on the same
     * Activity.
     */
    private Activity splashContext = null;
    /**
     * Epoch seconds recorded by initIFAds. If initIFAds never ran it stays 0, so the elapsed time
     * far exceeds the delay and resume interstitials pass the check at once.
     */
    private long managerInitTimestamp = 0;

    protected AdsManager() {
        isDebugMode = false;
    }

    /**
     * Lazily creates the shared instance on the first call; the constructor turns debug mode off.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Sets baseContext and orientation, then initializes the Vivo SDK and then the Toutiao SDK.
     * The flag is set before the two SDK calls, so if either throws it stays true and later init
     * calls skip this method.
     */
    private void initAdsSDK(Application app) {
        baseContext = app.getApplicationContext();

        String appOri = IFUtil.getMetaData(baseContext, KEY_APP_ORIENTATION);

        AdsOrientation oriEle = AdsOrientation.PORTRAIT;

        if (appOri != null && appOri.equals("landscape")) {
            oriEle = AdsOrientation.LANDSCAPE;
        }

        // Orientation reaches both back ends before either SDK is initialized.
        setAdsOrientation(oriEle);

        isSDKInitialized = true;

        // init adsSDK.
        IFVivoAdsManager.getInstance().initAdsSDK(app);
        IFTTAdsManager.getInstance().initAdsSDK(app.getApplicationContext());
    }

    //初始化splash页面
    public  void  initIFSplashAds(Activity splashContext) {
        // When ads are removed, both init paths return here and leave the SDKs and native side
        // uninitialized.
        if (isAdsRemoved()) {
            return;
        }
        if (!isSDKInitialized) {
            // Whichever init method runs first initializes the SDKs, using the Activity's
            // Application.
            initAdsSDK(splashContext.getApplication());
        }

        this.splashContext = splashContext;

        //先加载头条TT
        IFTTAdsManager.getInstance().setSplashAdsListener(this);
        IFTTAdsManager.getInstance().initIFSplashAds(splashContext);

        IFVivoAdsManager.getInstance().setSplashAdsListener(this);
        IFVivoAdsManager.getInstance().initIFSplashAds(splashContext);
    }

    public void initIFAds(Activity activity) {
        if (isAdsRemoved()) {
            return;
        }
        if (!isSDKInitialized) {
            initAdsSDK(activity.getApplication());
        }

        // Start point for the resume-interstitial delay, in whole seconds.
        managerInitTimestamp = System.currentTimeMillis() / 1000;

        // Stores the native init result in the base-class flag.
        nativeEnvironmentPrepared = navtiveInit();

        // Both back ends receive this object as their ad listener, Vivo first.
        IFVivoAdsManager.getInstance().initIFAds(activity,this);

        IFTTAdsManager.getInstance().initIFAds(activity,this);
    }

    public static int getSplashAdsChannelCount() {
        return splashAdsChannelCount;
    }

    public void setReesumeInterstitialAdsDelayTime(long seconds) {
        ResumeInterstitialAdsDelayTime = seconds;
    }

    public void setCommonSplashListener(CommonSplashListener listener) {
        commonSplashListener = listener;
    }

    private void setAdsOrientation(AdsOrientation orientation) {
        IFTTAdsManager.getInstance().setAdsOrientation(orientation);
        IFVivoAdsManager.getInstance().setAdsOrientation(orientation);
    }

    public void preloadAllAds() {
        IFVivoAdsManager.getInstance().preloadAllAds();
        IFTTAdsManager.getInstance().preloadAllAds();
    }

    public void preload(int adsType) {
        IFVivoAdsManager.getInstance().preload(adsType);
        IFTTAdsManager.getInstance().preload(adsType);
    }

    public void setPreferenceChanel(AdsChannel channel) {
        preferenceChanel = channel;
    }

    /**
     * Any choice other than TOUTIAO, VIVO included, goes to the Vivo back end.
     */
    public void show(int adsType) {
        if (getShowAdsChanel(adsType) == AdsChannel.TOUTIAO) {
            IFTTAdsManager.getInstance().show(adsType);
        } else {
            IFVivoAdsManager.getInstance().show(adsType);
        }
    }

    public void showSplashAds() {
    }

    public void showBannerAds() {
        if (getShowAdsChanel(AdsType.BANNER.getValue()) == AdsChannel.TOUTIAO) {
            IFTTAdsManager.getInstance().showBannerAds();
        } else {
            IFVivoAdsManager.getInstance().showBannerAds();
        }
    }

    public void showNative(int x, int y, int width, int height) {

        if (getShowAdsChanel(AdsType.NATIVE.getValue()) == AdsChannel.TOUTIAO) {
            IFTTAdsManager.getInstance().showNative(x, y, width, height);
        } else {
            IFVivoAdsManager.getInstance().showNative(x, y, width, height);
        }
    }

    /**
     * Hides on both back ends, whichever one showed the native ad.
     */
    public void hideNative() {
        IFTTAdsManager.getInstance().hideNative();
        IFVivoAdsManager.getInstance().hideNative();
    }

    public void showInterstitialAds() {
        if (getShowAdsChanel(AdsType.INTERSTITIAL.getValue()) == AdsChannel.TOUTIAO) {
            IFTTAdsManager.getInstance().showInterstitialAds();
        } else {
            IFVivoAdsManager.getInstance().showInterstitialAds();
        }
    }

    public void showResumeInterstitialAds() {
        // Strict comparison: with init at 1000 s and a delay of 120, a call at 1120 s shows
        // nothing and a call at 1121 s shows an interstitial.
        long currentTimestamp = System.currentTimeMillis() / 1000;

        if (currentTimestamp - managerInitTimestamp > ResumeInterstitialAdsDelayTime)
        {
            this.showInterstitialAds();
        }
    }

    /**
     * Toutiao only, with no channel selection.
     */
    public void showDrawFeedVideoAds() {
        IFTTAdsManager.getInstance().showDrawFeedVideoAds();
    }

    // check which chanel's ad ready.
    //
    // Return :
    //    1. The first channel, in weight order, whose ads are loaded
    //    2. Otherwise the first channel, in weight order, whose ad switch is open
    //    3. Otherwise TOUTIAO if its ads are loaded, else VIVO.
    public AdsChannel getShowAdsChanel(int adsType) {
        // UNkNOW marks that no channel has been chosen yet.
        AdsChannel showChanel = AdsChannel.UNkNOW;

        AdsType showAdsType = AdsType.getTypeByValue(adsType);

        List<WeightInfo> weightInfoList = IFAdsConfigManager.getInstance().getAdsWeightList(showAdsType);

        // check which chanel's ad ready.
        for (int i = 0; i != weightInfoList.size(); i++) {

            WeightInfo weightInfo = weightInfoList.get(i);

            AdsChannel currentChannel = weightInfo.getChannel();

            // Channels other than TOUTIAO and VIVO are skipped in the loaded-ads pass.
            switch (currentChannel) {
                case TOUTIAO:
                    if (IFTTAdsManager.getInstance().isAdsLoaded(adsType)) {
                        showChanel = currentChannel;
                    }
                    break;
                case VIVO:
                    if (IFVivoAdsManager.getInstance().isAdsLoaded(adsType)) {
                        showChanel = currentChannel;
                    }
                    break;
                default:
                    break;
            }

            if (showChanel != AdsChannel.UNkNOW) {
                return showChanel;
            }
        }

        // Example: the list is [VIVO, TOUTIAO], neither has ads loaded, the Vivo switch is closed
        // and the Toutiao switch is open, so TOUTIAO is returned.
        if (weightInfoList.size() > 0) {
            for (int i = 0; i != weightInfoList.size(); i++) {
                WeightInfo weightInfo = weightInfoList.get(i);

                AdsChannel currentChannel = weightInfo.getChannel();

                if (IFAdsConfigManager.getInstance().isAdSwitchOpen(currentChannel)) {
                    return currentChannel;
                }
            }
        }

        // Reached only when no listed channel is loaded or switched on, which includes an empty
        // list. The result is therefore never UNkNOW.
        if (showChanel == AdsChannel.UNkNOW) {
            if (IFTTAdsManager.getInstance().isAdsLoaded(adsType)) {
                showChanel = AdsChannel.TOUTIAO;
            } else {
                showChanel = AdsChannel.VIVO;
            }
        }

        return showChanel;
    }

    /**
     * Tries the chosen channel first and then the other one; returns false only when both decline.
     */
    public boolean showRewardedAds() {
        if (getShowAdsChanel(AdsType.REWARDED.getValue()) == AdsChannel.TOUTIAO) {
            if (IFTTAdsManager.getInstance().showRewardedAds()) {
                return true;
            }

            if (IFVivoAdsManager.getInstance().showRewardedAds()) {
                return true;
            }
        } else {
            if (IFVivoAdsManager.getInstance().showRewardedAds()) {
                return true;
            }

            if (IFTTAdsManager.getInstance().showRewardedAds()) {
                return true;
            }
        }

        return false;
    }

    /////////////////////////////////////////////////////////
    // Ads Lifecyle control
    /////////////////////////////////////////////////////////
    public void removeBannerAds() {
        // Banners are removed on both back ends.
        IFTTAdsManager.getInstance().removeBannerAds();
        IFVivoAdsManager.getInstance().removeBannerAds();
    }

    public void setBannerAdsVisibility(boolean isShow) {
        // Routing depends on load state at call time, so visibility may go to a different channel
        // than the one that showed the banner.
        if (getShowAdsChanel(AdsType.BANNER.getValue()) == AdsChannel.TOUTIAO) {
            IFTTAdsManager.getInstance().setBannerAdsVisibility(isShow);
        } else {
            IFVivoAdsManager.getInstance().setBannerAdsVisibility(isShow);
        }
    }

    /////////////////////////////////////////////////////////
    // activity lifecyle control
    /////////////////////////////////////////////////////////
    public void setLayout(int layoutID) {
        // Layout, active state and debug mode are pushed to both back ends; setDebugMode leaves
        // this object's own isDebugMode unchanged.
        IFTTAdsManager.getInstance().setLayout(layoutID);
        IFVivoAdsManager.getInstance().setLayout(layoutID);
    }

    public void setAdsActive(boolean isActive) {
        IFTTAdsManager.getInstance().setAdsActive(isActive);
        IFVivoAdsManager.getInstance().setAdsActive(isActive);
    }

    public void setDebugMode(boolean mode) {
        IFTTAdsManager.getInstance().setDebugMode(mode);
        IFVivoAdsManager.getInstance().setDebugMode(mode);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        // Only the Vivo back end receives touch events.
        IFVivoAdsManager.getInstance().dispatchTouchEvent(ev);
    }

    public boolean isRewardAdsAvailable() {
        return IFTTAdsManager.getInstance().isRewardAdsAvailable() ||
                IFVivoAdsManager.getInstance().isRewardAdsAvailable();
    }

    public boolean isInterstitialShowing(){
        return IFTTAdsManager.getInstance().isInterstitialShowing() ||
                IFVivoAdsManager.getInstance().isInterstitialShowing();
    }

    public void onSplashLoaded(AdsChannel chanel) { }

    /**
     * Only a Toutiao failure starts the Vivo fallback, and only when Vivo is activated and its
     * channel ads are enabled. The fallback uses the Activity saved by initIFSplashAds. The common
     * listener is told of the failure every time, even when the fallback starts.
     */
    public void onSplashFailed(AdsChannel chanel,AdsErrorCode error) {
        if (chanel == AdsChannel.TOUTIAO) {
            if (IFVivoAdsManager.getInstance().isActivated() && IFVivoAdsManager.getInstance().isChannelAdsEnable) {
                IFVivoAdsManager.getInstance().initIFSplashAds(this.splashContext);
                IFVivoAdsManager.getInstance().showSplashAds();
            }
        }

        if (commonSplashListener != null) {
            commonSplashListener.onSplashFailed();
        }
    }

    /**
     * A collapsed splash is reported to the common listener as closed.
     */
    public void onSplashCollapsed(AdsChannel chanel) {
        if (commonSplashListener != null) {
            commonSplashListener.onSplashClosed();
        }
    }

    public void onSplashClicked(AdsChannel chanel) { }

    public void onSplashExpanded(AdsChannel chanel) { }

    /**
     * Implemented in native code. navtiveInit's result becomes nativeEnvironmentPrepared, and the
     * onAds* methods below pass ad events to the native side.
     */
    public native boolean navtiveInit();

    public native void onAdsLoaded(int adsType);

    public native void onAdsFailed(int adsType, String error);


    public native void onAdsClicked(int adsType);

    public native void onAdsExpanded(int adsType);

    public native void onAdsCollapsed(int adsType);


    /**
     * Rewarded result carries the channel as a string, the ad type value and a success flag.
     */
    public native void onAdsRewarded(String chanel, int typeValue, boolean isSucess);

}
