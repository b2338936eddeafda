/*
 * Keeps the game's ad slots, timing values and status flags in one lazily created singleton that
 * SDK listener callbacks and helper classes read and write. init creates the interstitial, reward
 * video and native banner slots once and starts loading the first two. Each load method attaches a
 * fresh listener that loads the next ad after a close. Reward video outcomes reach Unity through
 * sendVideoResult, and the apply methods copy server AdConfig values into the fields that retries
 * and refreshes read. loadRewardVideo needs init to have created its slot first, since it uses
 * rewardVideoAd without a null check.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdConfig;
import adsdk.AdListener;
import adsdk.ad.AdController;
import adsdk.banner.BannerAdManager;
import adsdk.cache.AdCache;
import adsdk.slot.AdSlot;
import app.config.PreferenceStore;
import sdk.stat.EventLogger;

import common.CommonUtils;

import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

/**
 * Singleton manager controlling ads.
 */
public class AdManager {
    public static AdManager instance;

    public AdSlot splashSlot;
    public AdSlot interstitialAd;
    public AdSlot rewardVideoAd;
    public AdSlot nativeBannerAd;
    public AdSlot extraSlot;
    public PreferenceStore settings;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread, such as the quit step
     * after an interstitial and BannerRefreshTask's reposts.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public LoadingDialogFragment loadingDialog;
    public BannerAdManager bannerView;

    public Activity activity;
    public AdController adController;

    public boolean canShow = true;
    public boolean adReady;
    public boolean loadingInProgress;
    /**
     * Counts consecutive interstitial load failures; onAdLoaded resets it to 0, and reloading
     * stops once it reaches 10.
     */
    public int retryCount;

    public int fetchAttempts = 5;
    public long fetchIntervalMs = 40L;
    public boolean pendingShow;
    public long lastAttemptTime;
    public long lastShownTime;

    public long showIntervalMs = 40L;
    public int showRetryLimit = 5;

    public AdListener adCallback;
    public boolean quitRequested;
    public boolean waitingForAd;

    public long bannerIntervalMs = 40L;
    public int bannerRetryLimit = 5;

    public int rewardRetryLimit = 5;

    public int splashRetryLimit = 5;

    public boolean started = false;
    public boolean autoShow = true;
    public int bannerRefreshSeconds = 45;
    public int bannerFetchSeconds = 5;
    public Runnable periodicTask;
    public boolean bannerLoading = false;

    // The game's ad rules. Nothing sets the levels and the interval, so they stay 0; GameBridge's
    // comment gives the first banner refresh 10 s.
    public BannerAdListener bannerAdListener;
    public BannerRefreshTask bannerRefreshTask;
    public boolean interstitialEnabled = true;
    public int openAdMinLevel;
    public int interstitialMinLevel;
    public int interstitialIntervalSeconds;
    public long lastInterstitialTime;
    public int rewardInterstitialMinLevel;
    public int quitAdMinLevel;
    public int nativeBannerMinLevel;
    public int nativeBannerDelaySeconds = 10;
    public boolean nativeBannerShown;
    public boolean adShowing;
    public boolean gameQuit;
    public boolean rewardVideoShowing;
    public boolean rewardGranted;

    public AdManager() {
        settings = PreferenceStore.getInstance();
        activity = UnityPlayerActivity.instance;
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single manager; init relies on
     * this same instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Creates the manager (for the activity UnityPlayerActivity.instance holds, as the constructor
     * reads it) with its interstitial, reward video and native banner slots, and starts loading the
     * interstitial and the reward video. Later calls return the same manager.
     */
    public static synchronized AdManager init(Activity activity) {
        AdManager manager = getInstance();
        // interstitialAd doubles as the initialised marker. Only the native banner slot gets its
        // activity here; the other two get it in their load methods.
        if (manager.interstitialAd == null) {
            manager.interstitialAd = new AdSlot("interstitial", AdSlot.INTERSTITIAL);
            manager.rewardVideoAd = new AdSlot("reward_video", AdSlot.REWARD_VIDEO);
            manager.nativeBannerAd = new AdSlot("native_banner", AdSlot.NATIVE_BANNER);
            manager.nativeBannerAd.activity = manager.activity;
            manager.bannerView = BannerAdManager.getInstance();
            manager.loadInterstitial();
            // Runs even when ads are removed, because loadRewardVideo has no removal check, while
            // loadInterstitial returns at once in that case.
            manager.loadRewardVideo();
        }
        return manager;
    }

    public boolean isVideoLoaded() {
        // Returns false before init creates the slot, so callers may ask before initialisation.
        return rewardVideoAd != null && rewardVideoAd.isLoaded();
    }

    /**
     * Loads the reward video. A video that loads while the loading dialog waits for it is shown at
     * once; when a shown video closes, Unity gets "103:1" if it reached its reward, else "103:0",
     * and the next one loads.
     */
    public final void loadRewardVideo() {
        rewardVideoAd.activity = activity;
        rewardVideoAd.listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // The video is shown immediately only while the loading dialog is on screen;
                // otherwise the load only leaves the video ready.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismissAllowingStateLoss();
                    if (rewardVideoAd.show()) {
                        adShowing = rewardVideoShowing = true;
                        // Cleared before the video plays, so a reward from an earlier video cannot
                        // count for this one.
                        rewardGranted = false;
                        EventLogger.uploadEvent("fcm_video_show", "", "", "", "");
                    } else {
                        EventLogger.uploadEvent("lqf_adshow_faild", "", "rewardvideo", "", "");
                        sendVideoResult(false);
                    }
                }
            }

            @Override
            public void onRewarded() {
                rewardGranted = true;
            }

            @Override
            public void onAdClosed() {
                adShowing = rewardVideoShowing = false;
                sendVideoResult(rewardGranted);
                // Loads the next video right after each close, so the following request can find
                // one ready.
                rewardVideoAd.load();
            }
        };
        rewardVideoAd.load();
    }

    public final void sendVideoResult(boolean success) {
        UnityEventHandler.sendResponseToUnity("103:" + (success ? 1 : 0));
    }

    /**
     * Returns true when ads are removed.
     */
    public final boolean isAdRemoved() {
        return settings.isRemoveAd() || settings.isMonthRemoveAd();
    }

    public void applyBannerConfig(AdConfig config) {
        bannerRefreshSeconds = config.refreshSeconds;
        bannerFetchSeconds = config.limit;
    }

    public void applySplashConfig(AdConfig config) {
        bannerIntervalMs = config.interval;
        bannerRetryLimit = config.limit;
    }

    public void applyRewardConfig(AdConfig config) {
        rewardRetryLimit = config.limit;
    }

    public void applyInterstitialConfig(AdConfig config) {
        fetchIntervalMs = config.interval;
        fetchAttempts = config.limit;
    }

    public void applySplashRetryConfig(AdConfig config) {
        splashRetryLimit = config.limit;
    }

    public void applyShowConfig(AdConfig config) {
        showIntervalMs = config.interval;
        showRetryLimit = config.limit;
        // Reloads the interstitial once the new values are stored; loadInterstitial itself returns
        // early when ads are removed or init has not yet created the slot.
        loadInterstitial();
    }

    /** Clears the ad-ready flag. */
    public void resetReady() {
        adReady = false;
    }

    public final void loadInterstitial() {
        if (isAdRemoved() || interstitialAd == null) return;
        // A new listener is built on every call and replaces the slot's previous listener at the
        // assignment below.
        AdListener callback = new AdListener() {
            @Override
            public void onAdClosed() {
                loadingInProgress = false;
                adReady = true;
                if (quitRequested) {
                    // The quit step is posted to the main thread, so it runs after this callback
                    // returns and after the reload below has started.
                    mainHandler.post(() -> {
                        quitRequested = false;
                        canShow = true;
                        UnityEventHandler.quitGame();
                    });
                }
                loadInterstitial();
            }

            @Override
            public void onAdFailed() {
                loadingInProgress = false;
                retryCount++;
                // Example: after the tenth failure in a row, retryCount is 10 and reloading stops
                // until loadInterstitial is called again, e.g. by applyShowConfig; losing the
                // network also stops it.
                if (retryCount < 10 && CommonUtils.isNetworkConnected(activity)) loadInterstitial();
            }

            @Override
            public void onAdLoaded() {
                loadingInProgress = true;
                retryCount = 0;
            }
        };

        if (!interstitialAd.enabled) {
            // A disabled slot goes through the failure path, which re-enters this method while the
            // network is up, so it repeats until retryCount reaches 10.
            callback.onAdFailed();
        } else if (interstitialAd.active) {
            interstitialAd.activity = activity;
            interstitialAd.listener = callback;
            // Create the ad only when none is cached for this slot.
            if (AdCache.getInstance().get(interstitialAd.key) == null) {
                interstitialAd.create();
            }
            AdCache.getInstance().load(interstitialAd.key);
        }
    }
}
