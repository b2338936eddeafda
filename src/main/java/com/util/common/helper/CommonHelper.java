package com.util.common.helper;

import android.util.Log;

import com.cs.bd.dalnetro.core.statistic.Event;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

/**
 * Uploads records and logs for the DalneTro dialogs.
 */
public class CommonHelper {
    public static boolean logEnabled = false;

    public static void uploadEvent(Event event) {
        StatisticsUploader.upload(event);
    }

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }
}
