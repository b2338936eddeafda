/*
 * The host side of every test, used in a set order: TestApp's onCreate calls clear(), then
 * start(), then idle() many times, then reset(). start() runs RewardsServer on the port of the
 * app's custom domain, creates DalneTroService and registers its binder for bindService, then
 * hands that binder to DalneTroServiceClient. idle() is the drain loop every helper ends in: it
 * feeds recorded service starts to DalneTroService, runs the main looper and waits for background
 * work counted in Dispatcher.pending. clear() nulls static singletons and records, which otherwise
 * carry over from one test to the next in the same process.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;

import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.fruit.master.cut.free.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executor;

import app.loader.Dispatcher;
import dalnetro.core.DalneTroServiceClient;
import rewards.RewardsServer;

/**
 * The host's part for a test: the rewards stand-in, DalneTroService (each intent the app starts
 * reaches its onStartCommand, its binder reaches the client) and running the main looper and
 * background work until all is quiet. Use start() in @Before and reset() in @After.
 */
public final class AppHost {

    public static Application application;
    public static DalneTroService service;
    public static IBinder binder;
    static int startId;
    /** DalneTroConstantTable.defaultTable as it was, put back by reset() (draws change it in place). */
    static final int[][] DEFAULT_TABLE = copy(app.dalnetro.DalneTroConstantTable.defaultTable);

    private AppHost() {
    }

    /** Starts the rewards stand-in and the service; hands the binder to the client. */
    public static Application start() {
        application = RuntimeEnvironment.getApplication();
        // The port comes from the URI in cfg_commerce_custom_domain, so the app's requests reach
        // RewardsServer. getPort() gives -1 when the URI names no port.
        RewardsServer.start(Uri.parse(application.getString(R.string.cfg_commerce_custom_domain)).getPort());
        service = Robolectric.buildService(DalneTroService.class).create().get();
        binder = service.onBind(null);
        ComponentName name = new ComponentName(application, DalneTroService.class);
        // After this, a bindService to DalneTroService's component from the app receives this
        // binder.
        shadowOf(application).setComponentNameAndServiceForBindService(name, binder);
        // Binds made before now were answered with no binder; let those answers land first.
        ShadowLooper.idleMainLooper();
        // Called directly so the client holds the binder even if it bound before the registration
        // above.
        DalneTroServiceClient.getInstance(application).serviceConnection.onServiceConnected(name, binder);
        idle();
        return application;
    }

    /**
     * AsyncTask.execute()'s serial executor, its work counted in Dispatcher.pending from the call
     * on, like the rest of the background work (clear() installs it), so idle() sees no gap between
     * a task handed on and a thread running it.
     */
    static final Executor COUNTED_SERIAL = command -> {
        // Counted at hand-off, before the task is queued, so pending is above zero from the moment
        // execute() is called.
        Dispatcher.pending.incrementAndGet();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                command.run();
            } finally {
                // Decremented in finally, so a task that throws still brings the count down; a
                // lost decrement would keep idle() looping until "still busy".
                Dispatcher.pending.decrementAndGet();
            }
        });
    };

    /** Runs until no intent waits, the main looper has nothing due and no background work runs. */
    public static void idle() {
        // A round is busy while service starts or background work remain. Sleeps happen only while
        // pending is above zero, 2 ms each, so after 10000 rounds the loop gives up with an
        // AssertionError.
        for (int round = 0; round < 10000; round++) {
            boolean busy = false;
            Intent intent;
            // Service starts are read only between start() and clear(), while application is set.
            // Each recorded start is taken off the list; only DalneTroService's go to
            // onStartCommand, with startId 1, 2, 3 and so on. Others are dropped but still make
            // the round busy.
            while (application != null && (intent = shadowOf(application).getNextStartedService()) != null) {
                if (intent.getComponent() != null
                        && DalneTroService.class.getName().equals(intent.getComponent().getClassName())) {
                    service.onStartCommand(intent, 0, ++startId);
                }
                busy = true;
            }
            // Runs the main-looper tasks due now; they may start services or background work that
            // the next round picks up.
            ShadowLooper.idleMainLooper();
            if (Dispatcher.pending.get() > 0) {
                busy = true;
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Returns only after a round that found no service start and no pending work, with the
            // main looper idle afterwards; otherwise it loops again.
            if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
        throw new AssertionError("still busy");
    }

    /**
     * Copies one level deep: each row is cloned, so the copy shares no row with the source. A null
     * row would throw.
     */
    static int[][] copy(int[][] table) {
        int[][] copy = new int[table.length][];
        for (int i = 0; i < table.length; i++) {
            copy[i] = table[i].clone();
        }
        return copy;
    }

    /** Forgets the singletons that hold this test's application, so the next test starts anew. */
    public static void reset() {
        // Drains first, so work this test started finishes against its own singletons before
        // clear() nulls them.
        idle();
        clear();
    }

    /** Clears the process-wide singletons and the stand-ins' records (TestApp does it before each start). */
    public static void clear() {
        // Installed on every clear(), so AsyncTask.execute() work counts in Dispatcher.pending and
        // idle() waits for it.
        AsyncTask.setDefaultExecutor(COUNTED_SERIAL);
        app.sdk.SdkManager.guestId = "";
        app.ads.AdManager.instance = null;
        app.data.local.DataCenter.instance = null;
        app.data.SlotHelper.instance = null;
        app.data.ScratchCardHelper.instance = null;
        app.config.AdConfigManager.filterIds = new int[]{-1, -1};
        app.config.AdConfigManager.abTestIds = new int[]{-1, -1};
        com.pribenia.fruitmaster.UnityPlayerActivity.instance = null;
        app.thread.alarm.StatisticAlarmScheduler.instance = null;
        app.sdk.PurchaseManager.paying = false;
        common.CommonUtils.firstLaunch = null;
        base.util.DeviceInfo.instance = null;
        com.cs.statistic.StatisticsManager.flushes = 0;
        adsdk.StatisticsSdk.initialized = false;
        com.appsflyer.AppsFlyerLib.events.clear();
        com.cs.bd.buychannel.BuyChannelApi.bean = null;
        com.cs.bd.buychannel.BuyChannelApi.listeners.clear();
        adsdk.cache.AdCache.instance = null;
        adsdk.banner.BannerAdManager.instance = null;
        com.fungameplay.gamesdk.GameSdkApi.records.clear();
        com.fungameplay.gamesdk.GameSdkApi.answerPaid(false);
        DalneTroServiceClient.instance = null;
        dalnetro.core.DalneTroManager.instance = null;
        raffle.claim.RaffleManager.instance = null;
        com.cs.bd.dalnetro.core.data.DalneTroLoaders.instance = null;
        com.cs.bd.dalnetro.core.data.component.DalneTroComponents.instance = null;
        com.ad.sdk.dalnetro.core.preload.PreloadManager.instance = null;
        host.abtest.AbConfigManager.instance = null;
        app.base.ads.AdSdkHelper.instance = null;
        app.dalnetro.DalneTroRaffle.prefs = null;
        app.dalnetro.DalneTroRaffle.table = null;
        app.dalnetro.DalneTroRaffle.lastFetchTime = 0;
        int[][] table = copy(DEFAULT_TABLE);
        // Copies fresh rows into the existing defaultTable array instead of replacing it, so any
        // code holding that array sees the restored values. DEFAULT_TABLE itself stays untouched
        // by later draws, since a new copy is made each time.
        System.arraycopy(table, 0, app.dalnetro.DalneTroConstantTable.defaultTable, 0, table.length);
        dalnetro.core.data.repo.RepositoryManager.instance = null;
        dalnetro.core.data.store.LocalStore.instance = null;
        dalnetro.core.wallet.WalletManager.instance = null;
        net.ellazo.BaseGetRequest.deviceId = null;
        RewardsServer.reset();
        app.sdk.SdkManager.instance = null;
        app.sdk.SdkManager.initialized = false;
        app.config.PreferenceStore.instance = null;
        app.config.AdConfigManager.instance = null;
        com.pribenia.fruitmaster.unityevent.UnityEventHandler.sInstance = null;
        com.cs.statistic.StatisticsManager.instance = null;
        com.cs.statistic.StatisticsManager.uploaded.clear();
        com.unity3d.player.UnityPlayer.messages.clear();
        abtest.AbServer.clear();
        com.cs.bd.dalnetro.core.ad.mediation.MediationLinker.sInstance = null;
        ads.mediation.mopub.MopubInitializer.instance = null;
        app.global.Globals.context = null;
        com.cs.bd.ad.AdModuleLoader.clear();
        adstandin.AdStandIn.reset();
        // With application null, idle() stops reading service starts until the next start().
        application = null;
        service = null;
    }
}
