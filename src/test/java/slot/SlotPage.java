/*
 * Shared helpers for the slot tests, which keep two pieces of state. start() puts an A/B config
 * choosing the scene-1 strategy into AbServer, then starts AppHost and keeps the bridge. open()
 * calls the bridge and builds the page from the intent it started, setting page; state(), label()
 * and tapAction() read page, so they need open() first. tap() and pass() move the test forward and
 * always end in AppHost.idle(). device() and slotDraws() read what RewardsServer recorded for this
 * device.
 */
package slot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;
import com.cs.bd.dalnetro.core.data.component.DalneTroComponents;
import com.cs.bd.dalnetro.core.ui.slot.SlotDialog;
import com.fruit.master.cut.free.R;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import abtest.AbServer;
import ads.mediation.linker.MediationAdSource;
import rewards.RewardsServer;
import slot.state.SlotState;
import testutil.AppHost;

/**
 * What the slot tests share: the host with a slot strategy for scene 1, the slot page the bridge
 * opens, taps as a user makes them, time passing, and what the server holds for this device.
 */
public abstract class SlotPage {

    /** The slot strategies' A/B style numbers (AdConfig). */
    static final int NO_AD = 0, REWARD_AFTER_AD = 1, AD_START = 2, REWARD_START = 3;

    UnityEventHandler bridge;
    SlotDialog page;

    /** Starts the host with scene 1 on the given strategy (its A/B style). */
    void start(int strategy) throws Exception {
        // The config id comes from the app's own resources, so the entry sits under the id the app
        // asks for. The strategy becomes the "scene1" value of the first cfgs entry;
        // start(REWARD_START), for example, puts {"scene1":3}. AbServer was cleared when TestApp
        // was created, before the test ran, so this entry lasts until tearDown.
        AbServer.put(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.dalnetro_ab_config_id),
                new JSONObject("{\"filter_id\":1,\"abtest_id\":2,\"cfgs\":[{\"scene1\":" + strategy + "}]}"));
        AppHost.start();
        // Taken after AppHost.start() because clear() nulls UnityEventHandler.sInstance, so this
        // is the handler built for this test's application.
        bridge = UnityEventHandler.getInstance();
    }

    /** Has a reward ad loaded (the ad SDK's default module names an AppLovin reward video) on an activity. */
    static MediationAdSource loadAd() {
        // setup() creates, starts and resumes a plain activity for the linker to load the reward
        // module on. The assert fails the test when the load left nothing loaded.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int moduleId = MediationLinker.rewardModuleId(activity);
        MediationAdSource ad = MediationLinker.getInstance().getAd(activity, moduleId);
        idle();
        assertTrue(MediationLinker.getInstance().hasAnyLoaded());
        return ad;
    }

    @After
    public void tearDown() {
        // Drains this test's remaining work, then clears the process-wide singletons, so the next
        // test's application builds its own.
        AppHost.reset();
    }

    static void idle() {
        AppHost.idle();
    }

    /** Lets the given time pass on the main looper. */
    static void pass(long millis) {
        // Moves the main looper's clock ahead by millis and runs what comes due; pass(1500), for
        // example, lets tasks posted up to 1.5 s ahead run. idle() then handles the services and
        // background work those tasks started.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    /** The slot page the service started last, created and shown as the system does. */
    static SlotDialog started() {
        // getNextStartedActivity takes the intent off the recorded list, so each started page can
        // be built only once. setup() runs the activity's create, start and resume with that
        // intent.
        Intent intent = shadowOf(AppHost.application).getNextStartedActivity();
        assertNotNull("no slot page started", intent);
        SlotDialog page = Robolectric.buildActivity(SlotDialog.class, intent).setup().get();
        idle();
        return page;
    }

    /** The bridge call as Unity makes it, then the page it opens. */
    SlotDialog open() {
        // idle() lets DalneTroService receive the intent the bridge sent and start the page,
        // before started() looks for it.
        assertTrue(bridge.ShowDalneTroSlotBridge());
        idle();
        return page = started();
    }

    SlotState state() {
        // Reads the page's machine directly, so it throws if open() has not set page.
        return page.machine.current;
    }

    String label() {
        return page.controller.actionButton.getText().toString();
    }

    /** A tap as a user makes it: only on an enabled, clickable view. */
    static void tap(View view) {
        // performClick would run the listener even on a hidden or disabled view, so this check
        // makes the test fail where a user could not tap.
        assertTrue("not tappable", view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
        idle();
    }

    void tapAction() {
        tap(page.controller.actionButton);
    }

    @SuppressWarnings("unchecked")
    static <T> T dialog() {
        // T is decided by the caller's assignment; a dialog of another type throws
        // ClassCastException there. The result is null when no dialog was shown.
        return (T) ShadowDialog.getLatestDialog();
    }

    static RewardsServer.Device device() {
        // Looked up by the did held in the app's settings, so this is the record the app's
        // requests were made under.
        return RewardsServer.device(DalneTroComponents.from(AppHost.application).getSettings().getDid());
    }

    /** The plays the server drew for the slot event (id 100). */
    static int slotDraws() {
        int n = 0;
        // Holds the list's lock while iterating, so requests recorded by other threads wait until
        // the count is done.
        synchronized (RewardsServer.requests) {
            for (RewardsServer.Req req : RewardsServer.requests) {
                // Only POSTs to the lottery path count, and only when the query ends with
                // lottery_ids=100; a query listing another id after 100 is not counted.
                if ("POST".equals(req.method) && "/api/v1/lottery".equals(req.path) && req.query.endsWith("lottery_ids=100")) {
                    n++;
                }
            }
        }
        return n;
    }
}
