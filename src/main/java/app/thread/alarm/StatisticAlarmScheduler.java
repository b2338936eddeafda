/*
 * Schedules the next statistics upload with AlarmManager, spaced from the last upload time stored
 * in preferences.
 */
package app.thread.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.config.PreferenceStore;

import com.pribenia.fruitmaster.GameApplication;

public class StatisticAlarmScheduler {
    /**
     * Built once at class load, so GameApplication's context must exist before this class is first
     * used.
     */
    public static String packageStatisticAction = GameApplication.getAppContext().getPackageName() + ".STATISTIC";
    public AlarmManager alarmManager;
    public static StatisticAlarmScheduler instance;
    public Intent intent;
    public PendingIntent pendingIntent;
    public Context context = null;

    public StatisticAlarmScheduler(Context context) {
        this.context = context;
        return;
    }

    /**
     * The first caller's context is kept; contexts passed by later callers are ignored.
     */
    public static synchronized StatisticAlarmScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticAlarmScheduler.class) {
                if (instance == null)
                    instance = new StatisticAlarmScheduler(context);
            }
        }
        return instance;
    }

    public final void scheduleUpload(AlarmManager alarmManager, PendingIntent pendingIntent) {
        // Example: with no recorded upload, the default -1 plus 28800000 lies in the past, so the
        // alarm fires now; with the last upload two hours ago, it fires in six hours.
        long last_upload = PreferenceStore.getInstance().prefs.getLong("statistic_last_upload_time", -1);
        long current_time = System.currentTimeMillis();
        // next upload 8 hours after the last one, but never in the past
        long trigger_time = ((last_upload + 28800000) > current_time) ? ((last_upload + 28800000)) : current_time;
        // RTC uses wall-clock time and does not wake a sleeping device; the manager and intent
        // passed in are used, not the fields.
        alarmManager.set(AlarmManager.RTC, trigger_time, pendingIntent);
        return;
    }
}
