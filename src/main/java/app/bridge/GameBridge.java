/*
 * Receives the game's calls and turns each into checks on shared AdManager state, followed by an
 * ad show, a billing start or a quit. Each interstitial path requires that ads are not removed,
 * that the interstitial exists and that the saved completed-level count reaches a placement
 * minimum. It then logs a trigger event with its own code before showing. A successful show sets
 * adShowing, and quitting and reward videos also leave flags such as quitRequested and
 * rewardGranted on the manager. Within this class only PlayAdsBridge writes the completed-level
 * count that the other paths read.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.PayResultCallback;
import app.sdk.PurchaseManager;
import app.ads.AdManager;
import app.ads.BannerAdListener;
import app.ads.BannerRefreshTask;
import app.ads.LoadingDialogFragment;
import app.config.PreferenceStore;

import adsdk.StatisticsSdk;
import adsdk.banner.BannerAdManager;
import common.CommonUtils;
import sdk.stat.EventLogger;

import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.fungameplay.gamesdk.statistics.Protocol59;

public class GameBridge implements ExtendedGameBridge {

    /**
     * All ad methods except EnterGameBridge use this field; when it is null they do nothing, and
     * QuitGameBridge then finishes the activity directly.
     */
    public AdManager adManager;

    /**
     * Only SetBannerActiveBridge reads it, for the two remove-ad flags.
     */
    public final PreferenceStore prefs;

    public GameBridge(Context context) {
        new Handler(Looper.getMainLooper());
        this.adManager = AdManager.getInstance();
        this.prefs = PreferenceStore.getInstance();
    }


    //初始化完成，进入游戏
    @Override
    public void EnterGameBridge() {
        UnityPlayerActivity activity = UnityPlayerActivity.instance;
        if (activity != null) {
            if (PreferenceStore.getInstance().prefs.getBoolean("key_show_open_ad", false)) {
                // Uses the activity's own AdManager, not this.adManager.
                AdManager manager = activity.adManager;
                if (!manager.isAdRemoved() && manager.interstitialAd != null && manager.settings.getCompleteTotalLevel() >= manager.openAdMinLevel) {
                    // The trigger is logged even when interstitials are disabled, so trigger
                    // counts can exceed show attempts.
                    EventLogger.uploadEvent("fcm_ad_full_trigger", "", "", "1", "");
                    if (manager.interstitialEnabled) {
                        if (!manager.interstitialAd.show()) {
                            EventLogger.uploadEvent("lqf_adshow_faild", "", "openscreen", "", "");
                        } else {
                            EventLogger.uploadEvent("fcm_ad_full_show", "", "", "1", "");
                            manager.adShowing = true;
                        }
                    }
                }
            } else {
                // the open ad is skipped on the first entry
                PreferenceStore.getInstance().prefs.edit().putBoolean("key_show_open_ad", true).apply();
            }
        }
    }

    @Override
    public void PayBridge(int index) {
        UnityPlayerActivity activity = UnityPlayerActivity.instance;
        if (activity != null) {
            // The purchase start is reported before billing begins; an index outside productIds
            // throws ArrayIndexOutOfBoundsException before either call.
            Protocol59.upload(activity, PurchaseManager.productIds[index], "j005", "0", "", "");
            PurchaseManager.initBilling(new PayResultCallback(index, activity));
        }
    }

    @Override
    public void PlayAdsBridge(int total_level_of_complete_game) {
        AdManager manager = this.adManager;
        if (manager != null) {
            // Saved before any check so that EnterGameBridge, PlayRewardAdsBridge and
            // QuitGameBridge read the latest count.
            manager.settings.prefs.edit().putInt("complete_total_level", total_level_of_complete_game).apply();
            // Interval example: with interstitialIntervalSeconds 30 and the last show 20000 ms
            // ago, 20000 < 30000, so nothing is logged or shown.
            if (!manager.isAdRemoved() && manager.interstitialAd != null && total_level_of_complete_game >= manager.interstitialMinLevel
                    && manager.interstitialEnabled
                    && System.currentTimeMillis() - manager.lastInterstitialTime >= manager.interstitialIntervalSeconds * 1000L) {
                EventLogger.uploadEvent("fcm_ad_full_trigger", "", "", "2", "");
                if (!manager.interstitialAd.show()) {
                    EventLogger.uploadEvent("lqf_adshow_faild", "", "screen", "", "");
                    // A failed show requests a new load and leaves lastInterstitialTime unchanged,
                    // so the next call may try again at once.
                    manager.loadInterstitial();
                } else {
                    manager.lastInterstitialTime = System.currentTimeMillis();
                    manager.adShowing = true;
                    EventLogger.uploadEvent("fcm_ad_full_show", "", "", "2", "");
                }
            }
            // Shown at most once while nativeBannerShown stays true; the listener and refresh task
            // are built on first use and then reused.
            if (!manager.isAdRemoved() && manager.nativeBannerAd != null && !manager.nativeBannerShown
                    && total_level_of_complete_game >= manager.nativeBannerMinLevel) {
                if (manager.bannerAdListener == null) {
                    manager.bannerAdListener = new BannerAdListener(manager);
                }
                manager.nativeBannerAd.show(manager.bannerAdListener);
                if (manager.bannerRefreshTask == null) {
                    manager.bannerRefreshTask = new BannerRefreshTask(manager);
                }
                // Removing the callback first keeps at most one refresh queued; a delay of 30
                // seconds posts it 30000 ms later.
                manager.mainHandler.removeCallbacks(manager.bannerRefreshTask);
                manager.mainHandler.postDelayed(manager.bannerRefreshTask, manager.nativeBannerDelaySeconds * 1000);
                manager.nativeBannerShown = true;
            }
        }
    }

    @Override
    public void PlayRewardAdsBridge() {
        AdManager manager = this.adManager;
        // Unlike PlayAdsBridge, this path neither checks nor updates lastInterstitialTime.
        if (manager != null && !manager.isAdRemoved() && manager.interstitialAd != null
                && manager.settings.getCompleteTotalLevel() >= manager.rewardInterstitialMinLevel && manager.interstitialEnabled) {
            EventLogger.uploadEvent("fcm_ad_full_trigger", "", "", "5", "");
            if (!manager.interstitialAd.show()) {
                manager.loadInterstitial();
                EventLogger.uploadEvent("lqf_adshow_faild", "", "rewardafter", "", "");
            } else {
                manager.adShowing = true;
                EventLogger.uploadEvent("fcm_ad_full_show", "", "", "5", "");
            }
        }
    }

    @Override
    public void QuitGameBridge() {
        AdManager manager = this.adManager;
        if (manager != null) {
            // Removed ads, no interstitial, a level below quitAdMinLevel or disabled interstitials
            // all quit at once; only a successful show defers the quit.
            if (!manager.isAdRemoved() && manager.interstitialAd != null) {
                if (manager.settings.getCompleteTotalLevel() < manager.quitAdMinLevel) {
                    UnityEventHandler.quitGame();
                } else if (manager.interstitialEnabled) {
                    EventLogger.uploadEvent("fcm_ad_full_trigger", "", "", "4", "");
                    if (!manager.interstitialAd.show()) {
                        EventLogger.uploadEvent("lqf_adshow_faild", "", "openscreen", "", "");
                        UnityEventHandler.quitGame();
                        // gameQuit is set only here, where the show failed and quitGame has
                        // already been called.
                        manager.gameQuit = true;
                    } else {
                        manager.adShowing = true;
                        // quitGame is not called here; quitRequested marks the quit as pending
                        // after the ad.
                        manager.quitRequested = true;
                        EventLogger.uploadEvent("fcm_ad_full_show", "", "", "4", "");
                    }
                } else {
                    UnityEventHandler.quitGame();
                }
            } else {
                UnityEventHandler.quitGame();
            }
        } else {
            // Without an AdManager the activity is finished directly instead of going through
            // quitGame.
            UnityPlayerActivity.instance.finish();
        }
    }

    //设置banner广告显示或者隐藏
    @Override
    public void SetBannerActiveBridge(boolean enable) {
        // Any remove-ad flag, or a disabled banner SDK, leaves the banner untouched whatever
        // enable asks.
        if (!this.prefs.isRemoveAd()){
            if (!this.prefs.isMonthRemoveAd()) {
                if (StatisticsSdk.bannerEnabled) {
                    BannerAdManager bannerManager = BannerAdManager.getInstance();
                    int visibility = View.GONE;
                    if (enable)
                        visibility = View.VISIBLE;
                    // The chosen visibility is stored on the manager even when no banner view
                    // exists yet; the layout changes only once both view and layout exist.
                    bannerManager.visibility = visibility;
                    if (bannerManager.bannerView != null) {
                        FrameLayout layout = bannerManager.bannerLayout;
                        if (layout != null) {
                            layout.setVisibility(visibility);
                        }
                    }
                }
            }
        }
    }

    //观看视频广告
    @Override
    public void WatchVideoBridge() {
        AdManager manager = this.adManager;
        if (manager != null) {
            // Each failure path reports false through sendVideoResult; the loading path below
            // sends no result here.
            if (manager.rewardVideoAd == null) {
                manager.sendVideoResult(false);
            } else {
                EventLogger.uploadEvent("fcm_video_trigger", "", "", "", "");
                if (manager.rewardVideoAd.isLoaded()) {
                    // adShowing is set before show() and cleared again if show() fails; a
                    // successful show starts with rewardGranted false.
                    manager.adShowing = true;
                    if (manager.rewardVideoAd.show()) {
                        manager.rewardVideoShowing = true;
                        manager.rewardGranted = false;
                        EventLogger.uploadEvent("fcm_video_show", "", "", "", "");
                    } else {
                        manager.adShowing = false;
                        EventLogger.uploadEvent("lqf_adshow_faild", "", "rewardvideo", "", "");
                        manager.sendVideoResult(false);
                    }
                } else if (CommonUtils.isNetworkAvailable(manager.activity)) {
                    // start loading and show a waiting dialog meanwhile
                    manager.rewardVideoAd.load();
                    if (manager.loadingDialog == null) {
                        manager.loadingDialog = new LoadingDialogFragment();
                    }
                    try {
                        // The isAdded and isVisible checks avoid adding the dialog fragment twice;
                        // any exception from showing it is swallowed.
                        if (!manager.loadingDialog.isAdded() && !manager.loadingDialog.isVisible()) {
                            manager.loadingDialog.show(manager.activity.getFragmentManager(), "LoadingAdDialogFragment");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    manager.sendVideoResult(false);
                }
            }
        }
    }
}
