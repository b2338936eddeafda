/*
 * Handles the package-specific STATISTIC broadcast. When an intent arrives with that action and a
 * nonzero statistic type, it posts a runnable to FreeGameHandler.handler. For the type equal to
 * the resource-configured id, that runnable flushes StatisticUploader, stores the upload time and
 * asks StatisticAlarmScheduler to schedule the next upload. The volatile running flag makes
 * broadcasts return early while a posted runnable is executing.
 */
package com.pribenia.fruitmaster.statistic.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import commerce.statistic.StatisticUploader;
import app.thread2.FreeGameHandler;
import app.thread.alarm.StatisticAlarmScheduler;
import app.config.PreferenceStore;

import com.pribenia.fruitmaster.GameApplication;
import com.fruit.master.cut.free.R;

public class AlarmStatisticReceiver extends BroadcastReceiver {
    /**
     * Built once at class load from the application context, so GameApplication must already have
     * its context when this class is first used.
     */
    public static String statisticAction = GameApplication.getAppContext().getPackageName() + ".STATISTIC";
    public volatile boolean running = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Returns at once while an earlier runnable of this receiver instance is still between
        // setting and clearing the flag.
        if (running)
            return;
        final String action = intent.getAction();
        if (!statisticAction.equals(action))
            return;
        int statisticType = intent.getIntExtra("key_statistic_type", 0);
        // Zero is the extra's default, so intents without a statistic type are dropped.
        if (statisticType == 0)
            return;
        final int finalStatisticType = statisticType;
        Runnable uploadRunnable = new Runnable() {
            @Override
            public void run() {
                running = true;
                try {
                    // The id is a string resource parsed as an int; a NumberFormatException lands
                    // in the catch below and nothing is uploaded.
                    int alarm105Type = Integer.parseInt(context.getString(R.string.fungameplay_105function_id));
                    if (finalStatisticType == alarm105Type) {
                        StatisticUploader.flush();
                        PreferenceStore.getInstance().preferences.edit().putLong("statistic_last_upload_time", System.currentTimeMillis()).apply();
                        StatisticAlarmScheduler scheduler = StatisticAlarmScheduler.getInstance(context);
                        scheduler.scheduleUpload(scheduler.alarmManager, scheduler.pendingIntent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Cleared after the catch, so the flag resets even when any upload step throws.
                running = false;
            }
        };
        FreeGameHandler.handler.post(uploadRunnable);
    }
}
