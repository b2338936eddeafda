/*
 * Drives the ad rules through UnityEventHandler the way the game calls them, against the
 * activity's AdManager and the BannerAdManager singleton. start() builds the activity and advances
 * one second so that the first interstitial and the first reward video are loaded. Tests then
 * change AdManager's level and interval fields directly, set the level and the remove-ads flag in
 * PreferenceStore, and check showing flags, show counts, logged records and the messages
 * UnityPlayer received. Bridge calls post their work, so each call is followed by idle() or
 * advance() before any assertion. tearDown resets the singletons through AppHost because they
 * outlive the test.
 */
package game;

import static game.GameTest.advance;
import static game.GameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import adsdk.banner.BannerAdManager;
import app.ads.AdManager;
import app.config.PreferenceStore;
import com.cs.statistic.StatisticsManager;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testutil.AppHost;

/** The game's ads, driven through the bridge calls as Unity makes them. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    /**
     * Messages expected on UnityPlayer: the quit call, and the video response ending in 1 when the
     * reward is earned and in 0 when it is not.
     */
    static final String QUIT = "PlatformToUnity.QuitGame:quit";
    static final String VIDEO_OK = "PlatformToUnity.Response:103:1";
    static final String VIDEO_FAIL = "PlatformToUnity.Response:103:0";

    UnityEventHandler bridge = UnityEventHandler.getInstance();
    ActivityController<UnityPlayerActivity> controller;
    AdManager ads;

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /** Starts the game and lets its first interstitial and reward video load. */
    UnityPlayerActivity start() {
        // setup() runs create, start and resume, so adManager is read only once the activity is
        // resumed.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ads = controller.get().adManager;
        advance(1000);
        return controller.get();
    }

    static void setLevel(int level) {
        PreferenceStore.getInstance().prefs.edit().putInt("complete_total_level", level).apply();
    }

    static void removeAds() {
        PreferenceStore.getInstance().prefs.edit().putBoolean("remove_ad", true).apply();
    }

    /**
     * Matches a record starting with 105 by its operation, tab and position fields, with the empty
     * fields between them kept; because a "||" follows each field, position "1" does not match
     * "10".
     */
    static boolean logged(String operation, String tab, String position) {
        return StatisticsManager.uploaded.contains("105||" + operation + "||||" + tab + "||" + position + "||");
    }

    static void goOffline() {
        // Both the application context and the activity context are switched, so a connectivity
        // check through either one finds no active network.
        for (Context context : new Context[]{GameApplication.getAppContext(), UnityPlayerActivity.instance}) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void enterGameShowsTheOpenAdFromTheSecondEntry() {
        start();
        // The first entry only stores key_show_open_ad; the ad is held back until the second
        // entry.
        bridge.EnterGameBridge();
        idle();
        assertTrue(PreferenceStore.getInstance().prefs.getBoolean("key_show_open_ad", false));
        assertFalse(ads.interstitialAd.showing);

        bridge.EnterGameBridge();
        idle();
        assertTrue(ads.interstitialAd.showing);
        assertTrue(logged("fcm_ad_full_trigger", "", "1") && logged("fcm_ad_full_show", "", "1"));
    }

    @Test
    public void noOpenAdWithAdsRemovedOrBelowItsLevel() {
        start();
        // Fields set on ads after start() take effect from the next bridge call.
        ads.openAdMinLevel = 3;
        bridge.EnterGameBridge();
        // The first entry was used up by the call above, so the second entry could show the ad,
        // but level 2 is below the minimum of 3.
        setLevel(2);
        bridge.EnterGameBridge();
        idle();
        assertFalse(ads.interstitialAd.showing);
        setLevel(5);
        // At level 5 the level rule passes, so only remove_ad keeps the ad from showing.
        removeAds();
        bridge.EnterGameBridge();
        idle();
        assertFalse(ads.interstitialAd.showing);
    }

    @Test
    public void levelEndShowsInterstitialAndBottomBannerRefreshedWhileOnline() {
        UnityPlayerActivity activity = start();
        controller.windowFocusChanged(true);
        bridge.PlayAdsBridge(5);
        idle();
        // PlayAdsBridge also stores the level it is given as complete_total_level.
        assertEquals(5, PreferenceStore.getInstance().getCompleteTotalLevel());
        assertTrue(ads.interstitialAd.showing);
        assertTrue(logged("fcm_ad_full_show", "", "2"));

        advance(1000);
        BannerAdManager banner = BannerAdManager.getInstance();
        assertSame(activity.unityPlayer, banner.bannerView.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) banner.bannerView.getLayoutParams()).gravity);
        // Refresh timing traced: one refresh within the next 9 s, a second within 45 s more, and
        // none in 90 s once offline.
        advance(9000);
        assertEquals(1, banner.refreshes);
        advance(45000);
        assertEquals(2, banner.refreshes);
        goOffline();
        advance(90000);
        assertEquals(2, banner.refreshes);
    }

    @Test
    public void interstitialWaitsForItsIntervalAndLevel() {
        start();
        ads.interstitialMinLevel = 3;
        ads.interstitialIntervalSeconds = 40;
        bridge.PlayAdsBridge(2);
        idle();
        assertFalse(ads.interstitialAd.showing);
        bridge.PlayAdsBridge(3);
        idle();
        assertEquals(1, ads.interstitialAd.shows);
        advance(7000); // closed after 5 s and loaded again
        bridge.PlayAdsBridge(4);
        idle();
        // This call comes within 40 s of the first show, so the count stays at 1 even though an ad
        // is loaded again.
        assertEquals(1, ads.interstitialAd.shows);
        ads.lastInterstitialTime -= 40_000; // the interval has passed
        bridge.PlayAdsBridge(5);
        idle();
        assertEquals(2, ads.interstitialAd.shows);
    }

    @Test
    public void failedShowIsLoggedAndAsksForAReload() {
        // Built without start(): going offline before the first second has passed keeps the
        // interstitial from loading.
        ads = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().adManager;
        goOffline();
        advance(1000);
        assertFalse(ads.interstitialAd.isLoaded());
        bridge.PlayAdsBridge(5);
        idle();
        assertTrue(logged("lqf_adshow_faild", "screen", ""));
        // A failed show logs lqf_adshow_faild under tab "screen" and starts a new load, and no
        // banner view is created.
        assertTrue(ads.interstitialAd.loading);
        assertNull(BannerAdManager.getInstance().bannerView);
    }

    @Test
    public void rewardEndShowsInterstitialFromItsLevel() {
        start();
        // The reward-end interstitial has its own minimum level, and the call checks it against
        // the stored complete_total_level.
        ads.rewardInterstitialMinLevel = 3;
        setLevel(2);
        bridge.PlayRewardAdsBridge();
        idle();
        assertFalse(ads.interstitialAd.showing);
        setLevel(3);
        bridge.PlayRewardAdsBridge();
        idle();
        assertTrue(ads.interstitialAd.showing);
        assertTrue(logged("fcm_ad_full_show", "", "5"));
    }

    @Test
    public void quitFollowsTheInterstitialWhenItCloses() {
        start();
        ads.quitAdMinLevel = 3;
        bridge.QuitGameBridge();
        idle();
        // Below quitAdMinLevel no ad shows, so the quit message goes out at once.
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(QUIT, UnityPlayer.messages.get(0));

        UnityPlayer.messages.clear();
        setLevel(3);
        bridge.QuitGameBridge();
        idle();
        assertTrue(ads.interstitialAd.showing);
        // While the interstitial is showing the quit message is held, and it is sent only when
        // close() runs.
        assertTrue(UnityPlayer.messages.isEmpty());
        ads.interstitialAd.close();
        idle();
        assertEquals(QUIT, UnityPlayer.messages.get(0));
    }

    @Test
    public void quitAtOnceWithAdsRemoved() {
        start();
        setLevel(5);
        removeAds();
        bridge.QuitGameBridge();
        idle();
        assertFalse(ads.interstitialAd.showing);
        assertEquals(QUIT, UnityPlayer.messages.get(0));
    }

    @Test
    public void videoWatchedToItsRewardSendsOneAndClosedEarlyZero() {
        start();
        assertTrue(bridge.IsVideoHasLoadBridge());
        bridge.WatchVideoBridge();
        idle();
        assertTrue(ads.rewardVideoAd.showing);
        assertFalse(bridge.IsVideoHasLoadBridge());
        // After 5 s of play the video counts as watched and the response ending in 1 is sent.
        advance(5000);
        assertEquals(VIDEO_OK, UnityPlayer.messages.get(0));

        // A second video closed before its 5 s are up sends the response ending in 0.
        advance(1000);
        bridge.WatchVideoBridge();
        idle();
        ads.rewardVideoAd.close();
        assertEquals(VIDEO_FAIL, UnityPlayer.messages.get(1));
    }

    @Test
    public void videoNotLoadedWaitsBehindTheLoadingDialog() {
        start();
        // With loaded forced to false the call waits behind the loading dialog until the next load
        // finishes.
        ads.rewardVideoAd.loaded = false;
        bridge.WatchVideoBridge();
        idle();
        Dialog dialog = ads.loadingDialog.getDialog();
        assertTrue(dialog.isShowing());
        advance(1000); // loads, so the dialog closes and the video plays
        assertFalse(dialog.isShowing());
        assertTrue(ads.rewardVideoAd.showing);
        advance(5000);
        assertEquals(VIDEO_OK, UnityPlayer.messages.get(0));

        ads.rewardVideoAd.loaded = false;
        // With fill false no load can succeed, so only back or the timeout can end the wait.
        ads.rewardVideoAd.fill = false;
        bridge.WatchVideoBridge();
        idle();
        // Pressing back on the dialog cancels the wait and sends the failure response.
        ads.loadingDialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(VIDEO_FAIL, UnityPlayer.messages.get(1));

        advance(2000);
        bridge.WatchVideoBridge();
        idle();
        // Timeout traced: no message after 9 s, the failure at 10 s, and by then the dialog has
        // been removed.
        advance(9000);
        assertEquals(2, UnityPlayer.messages.size());
        advance(1000);
        assertEquals(VIDEO_FAIL, UnityPlayer.messages.get(2));
        assertFalse(ads.loadingDialog.isAdded());

        // The timeout also ends a wait that the game left for the background.
        bridge.WatchVideoBridge();
        idle();
        // pause, save and stop put the activity in the background while the 10 s timer keeps
        // running.
        controller.pause().saveInstanceState(new Bundle()).stop();
        advance(10000);
        assertEquals(VIDEO_FAIL, UnityPlayer.messages.get(3));
    }

    @Test
    public void videoOfflineOrMissingFailsAtOnce() {
        start();
        ads.rewardVideoAd.loaded = false;
        goOffline();
        bridge.WatchVideoBridge();
        idle();
        // Offline, the call fails without ever creating the loading dialog.
        assertNull(ads.loadingDialog);
        // A missing reward video also fails at once with the response ending in 0.
        ads.rewardVideoAd = null;
        bridge.WatchVideoBridge();
        idle();
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(VIDEO_FAIL, UnityPlayer.messages.get(1));
    }

    @Test
    public void bannerActiveShowsOrHidesTheBannerUnlessAdsAreRemoved() {
        start();
        bridge.PlayAdsBridge(2);
        idle();
        advance(1000);
        // bannerLayout exists only after the level-end call and one second of loading.
        View layout = BannerAdManager.getInstance().bannerLayout;
        bridge.SetBannerActiveBridge(false);
        idle();
        assertEquals(View.GONE, layout.getVisibility());
        bridge.SetBannerActiveBridge(true);
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
        removeAds();
        bridge.SetBannerActiveBridge(false);
        idle();
        // With ads removed the bridge ignores the request to hide the banner, so the layout stays
        // as it was.
        assertEquals(View.VISIBLE, layout.getVisibility());
    }
}
