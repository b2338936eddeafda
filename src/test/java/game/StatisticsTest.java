/*
 * Checks the statistics the game sends: records built from bridge calls, AppsFlyer events, the
 * alarm that flushes uploads every 8 hours, and the upload made on coming to the foreground. The
 * tests read StatisticsManager.uploaded and GameSdkApi.records after waiting for the worker thread
 * or running the right looper. Alarms are read from the shadow of the application's AlarmManager,
 * which the start has already filled.
 */
package game;

import static game.GameTest.await;
import static game.GameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import app.config.PreferenceStore;
import app.thread2.FreeGameHandler;
import app.thread.alarm.StatisticAlarmScheduler;
import com.appsflyer.AppsFlyerLib;
import com.cs.statistic.StatisticsManager;
import com.fungameplay.gamesdk.GameSdkApi;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import testutil.AppHost;

/** The game's statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    static final long HOUR = 3600_000L;
    UnityEventHandler bridge = UnityEventHandler.getInstance();
    /**
     * Shadow of the app context's AlarmManager, where the tests read and fire scheduled alarms.
     */
    ShadowAlarmManager alarms = shadowOf((AlarmManager) GameApplication.getAppContext().getSystemService(Context.ALARM_SERVICE));

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void upload103BuildsTheRecordInItsFieldOrder() throws Exception {
        bridge.Upload103Bridge("id1", "ch", "from", "btn", "cls");
        // The record is built off the main thread, so the test polls until it appears.
        await(() -> StatisticsManager.uploaded.stream().anyMatch(r -> r.startsWith("103||")));
        String record = StatisticsManager.uploaded.stream().filter(r -> r.startsWith("103||")).findFirst().get();
        // Splits with limit -1 so trailing empty fields are kept and every field keeps its index.
        String[] fields = record.split("\\|\\|", -1);
        assertEquals(StatisticsManager.getUserId(GameApplication.getAppContext()), fields[2]);
        // Fields 6 to 8 carry channel 200, version code 1 and version name 1.0, the same values
        // the bridge queries return.
        assertEquals("200", fields[6]);
        assertEquals("1", fields[7]);
        assertEquals("1.0", fields[8]);
        // The five arguments go into fixed fields with other values and empty fields between them,
        // e.g. "ch" is followed by "1" and then "from".
        assertTrue(record, record.endsWith("||103||id1||ch||1||from||btn||||||||cls||"));
    }

    @Test
    public void uploadAfSendsTheEventWithNoValues() {
        bridge.UploadAFBridge("af_level_up");
        // With no values the event is sent with an empty map, recorded as "{}".
        assertEquals("af_level_up {}", AppsFlyerLib.events.get(0));
    }

    @Test
    public void alarmFlushesStoresTheTimeAndSchedulesTheNext() throws Exception {
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The first alarm scheduled at start is already due.
        assertTrue(first.triggerAtTime <= System.currentTimeMillis());
        alarms.fireAlarm(first);
        idle();
        // The receiver hands the upload to FreeGameHandler's thread, whose looper has to be run
        // apart from the main looper.
        shadowOf(FreeGameHandler.handlerThread.getLooper()).idle(); // the receiver's upload thread
        assertEquals(1, StatisticsManager.flushes);
        long uploaded = PreferenceStore.getInstance().prefs.getLong("statistic_last_upload_time", -1);
        assertTrue(uploaded > 0);
        // The next alarm falls exactly 8 hours after the upload time just stored.
        assertEquals(uploaded + 8 * HOUR, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void alarmComesEightHoursAfterTheLastUploadButNeverInThePast() {
        StatisticAlarmScheduler scheduler = StatisticAlarmScheduler.getInstance(GameApplication.getAppContext());
        long now = System.currentTimeMillis();
        PreferenceStore.getInstance().prefs.edit().putLong("statistic_last_upload_time", now - HOUR).apply();
        // Traced: a last upload one hour ago gives now + 7 hours; nine hours ago would land one
        // hour in the past, so the trigger is raised to the current time instead.
        scheduler.scheduleUpload(scheduler.alarmManager, scheduler.pendingIntent);
        assertEquals(now + 7 * HOUR, alarms.peekNextScheduledAlarm().triggerAtTime);
        PreferenceStore.getInstance().prefs.edit().putLong("statistic_last_upload_time", now - 9 * HOUR).apply();
        scheduler.scheduleUpload(scheduler.alarmManager, scheduler.pendingIntent);
        long trigger = alarms.peekNextScheduledAlarm().triggerAtTime;
        // The upper bound is read after scheduling, so the trigger must lie between the two clock
        // reads.
        assertTrue(trigger >= now && trigger <= System.currentTimeMillis());
    }

    @Test
    public void comingToTheForegroundUploadsTheStatisticOnce() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The first resume uploads once, and the stop and restart bring a second upload.
        assertEquals(1, upStatics());
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(2, upStatics());
    }

    static long upStatics() {
        return GameSdkApi.records.stream().filter("upStatic"::equals).count();
    }
}
