/*
 * Thin entry points for the DalneTro dialogs: events go to StatisticsUploader.send, and logs go to
 * Logcat behind a switch.
 */
package com.util.common.helper;

import android.util.Log;

import com.cs.bd.dalnetro.core.statistic.Event;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

/**
 * Uploads records (through DalneTroService, command 6) and logs for the DalneTro dialogs.
 */
public class CommonHelper {
    /**
     * Off by default, so log prints nothing until it is set true.
     */
    public static boolean logEnabled = false;

    public static void uploadEvent(Event event) {
        StatisticsUploader.send(event);
    }

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }
}
