package game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import abtest.AbServer;
import adsdk.StatisticsSdk;
import adsdk.banner.BannerAdManager;
import adsdk.cache.AdCache;
import app.ads.AdManager;
import app.config.AdConfigManager;
import app.config.PreferenceStore;
import app.sdk.PurchaseManager;
import app.sdk.SdkManager;
import app.thread.alarm.StatisticAlarmScheduler;
import base.util.DeviceInfo;
import com.appsflyer.AppsFlyerLib;
import com.cs.bd.buychannel.BuyChannelApi;
import com.cs.statistic.StatisticsManager;
import com.fungameplay.gamesdk.GameSdkApi;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;
import common.CommonUtils;
import dalnetro.core.DalneTroServiceClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The game's application for tests: clears what an earlier test left in the process-wide
 * singletons and stand-ins, then runs GameApplication.onCreate as the app does.
 */
public class GameTestApp extends GameApplication {

    @Override
    public void onCreate() {
        reset();
        super.onCreate();
    }

    static void reset() {
        SdkManager.instance = null;
        SdkManager.initialized = false;
        SdkManager.guestId = "";
        PreferenceStore.instance = null;
        AdManager.instance = null;
        AdConfigManager.instance = null;
        AdConfigManager.filterIds = new int[]{-1, -1};
        AdConfigManager.abTestIds = new int[]{-1, -1};
        UnityEventHandler.sInstance = null;
        UnityPlayerActivity.instance = null;
        StatisticAlarmScheduler.instance = null;
        PurchaseManager.paying = false;
        CommonUtils.firstLaunch = null;
        DeviceInfo.instance = null;
        DalneTroServiceClient.instance = null;
        UnityPlayer.messages.clear();
        StatisticsManager.uploaded.clear();
        StatisticsManager.instance = null;
        StatisticsManager.flushes = 0;
        StatisticsSdk.initialized = false;
        AppsFlyerLib.events.clear();
        BuyChannelApi.bean = null;
        BuyChannelApi.listeners.clear();
        AdCache.instance = null;
        BannerAdManager.instance = null;
        GameSdkApi.records.clear();
        GameSdkApi.answerPaid(false);
        AbServer.clear();
    }

    /** Runs the main looper's due tasks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, running the main looper's tasks as they fall due. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while worker threads finish their part. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
