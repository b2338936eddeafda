/*
 * Info-level logging shortcut that hands the tag and message parts to util.log.Logger.print.
 */
package app.common.log.print;

import android.util.Log;

/**
 * Log of the slot screens, over util.log.Logger's switch and format.
 */
public class Logger {

    public static void i(String tag, Object... msgs) {
        util.log.Logger.print(Log.INFO, tag, msgs);
    }
}
