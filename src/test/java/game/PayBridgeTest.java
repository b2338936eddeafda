/*
 * Checks the remove-ads purchase that PayBridge starts. The payment runs on another thread, so
 * each test waits with await() until GameSdkApi.records shows one pay entry, then advances the
 * clock for the answer to reach Unity. GameSdkApi.answerPaid(true) makes that answer a paid one.
 * PurchaseManager.paying and AdManager.adReady are set while the purchase runs and cleared when it
 * ends. A paid answer also sets remove_ad and takes the banner off the screen.
 */
package game;

import static game.GameTest.advance;
import static game.GameTest.await;
import static game.GameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adsdk.banner.BannerAdManager;
import app.ads.AdManager;
import app.config.PreferenceStore;
import app.sdk.PurchaseManager;
import app.sdk.SdkManager;
import com.fungameplay.gamesdk.GameSdkApi;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import testutil.AppHost;

/** The remove-ads purchase through PayBridge. */
@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {
    static final String PRODUCT = "com.fruit.master.cut.free_removeads.pack";

    UnityEventHandler bridge = UnityEventHandler.getInstance();

    @After
    public void tearDown() {
        AppHost.reset();
    }

    static long payments() {
        // The records are copied first because the payment thread may still add to the list while
        // it is streamed.
        return new ArrayList<>(GameSdkApi.records).stream().filter(r -> r.startsWith("pay:")).count();
    }

    @Test
    public void unpaidPurchaseFailsAndASecondOneWaitsForIt() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        bridge.PayBridge(0);
        await(() -> payments() == 1);
        assertTrue(GameSdkApi.records.contains("59||" + PRODUCT + "||j005||0||||"));
        assertTrue(PurchaseManager.paying);
        assertTrue(AdManager.getInstance().adReady);

        // While paying is set, a second PayBridge call starts no payment; 20 rounds of sleep and
        // idle give it time to have started one if it were going to.
        bridge.PayBridge(0);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, payments());

        advance(1000);
        // Unpaid result: response 0, both flags cleared, remove_ad unset, and only one message, so
        // the second call never got an answer of its own.
        assertEquals("PlatformToUnity.Response:102:0", UnityPlayer.messages.get(0));
        assertFalse(PurchaseManager.paying);
        assertFalse(AdManager.getInstance().adReady);
        assertFalse(PreferenceStore.getInstance().isRemoveAd());
        assertEquals(1, UnityPlayer.messages.size());
        // The guest signed in once; its id is kept for the next purchase.
        assertEquals(1, new ArrayList<>(GameSdkApi.records).stream().filter(r -> r.startsWith("login:")).count());
        assertTrue(GameSdkApi.records.contains("login:" + SdkManager.guestId));
    }

    @Test
    public void paidPurchaseRemovesTheAds() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        advance(1000);
        bridge.PlayAdsBridge(2);
        advance(7000); // the interstitial has closed and the next one loaded
        // The banner has to be showing here so the test can see the purchase remove it.
        assertTrue(BannerAdManager.getInstance().showing);

        GameSdkApi.answerPaid(true);
        bridge.PayBridge(0);
        await(() -> payments() == 1);
        advance(1000);
        assertEquals("PlatformToUnity.Response:102:1", UnityPlayer.messages.get(0));
        assertTrue(PreferenceStore.getInstance().isRemoveAd());
        assertNull(BannerAdManager.getInstance().bannerView.getParent());

        assertTrue(activity.adManager.interstitialAd.isLoaded());
        bridge.PlayAdsBridge(10);
        idle();
        assertEquals(1, activity.adManager.interstitialAd.shows);
    }
}
