/*
 * Gives the DalneTro client info, warn and error logging. Each method only chooses the level and
 * hands tag and parts to util.log.Logger.print.
 */
package com.base.common.log;

import android.util.Log;

/**
 * The DalneTro client's log, over util.log.Logger's switch and format.
 */
public class Logger {

    public static void info(String tag, Object... parts) {
        util.log.Logger.print(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        util.log.Logger.print(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        util.log.Logger.print(Log.ERROR, tag, parts);
    }
}
