/*
 * Each level method forwards its tag and messages to util.log.Logger.print with an
 * android.util.Log priority.
 */
package common.log;

import android.util.Log;

/**
 * Log of the network layer and the raffle manager, over util.log.Logger's switch and format.
 */
public class Logger {

    public static void logVerbose(String tag, Object... msgs) {
        util.log.Logger.print(Log.VERBOSE, tag, msgs);
    }

    public static void logDebug(String tag, Object... msgs) {
        util.log.Logger.print(Log.DEBUG, tag, msgs);
    }

    public static void logInfo(String tag, Object... msgs) {
        util.log.Logger.print(Log.INFO, tag, msgs);
    }

    public static void logError(String tag, Object... msgs) {
        util.log.Logger.print(Log.ERROR, tag, msgs);
    }

    /**
     * Same ERROR priority as logError.
     */
    public static void error(String tag, Object... msgs) {
        util.log.Logger.print(Log.ERROR, tag, msgs);
    }

    /**
     * Exceptions are printed at WARN, not ERROR.
     */
    public static void logException(String tag, Object... msgs) {
        util.log.Logger.print(Log.WARN, tag, msgs);
    }
}
