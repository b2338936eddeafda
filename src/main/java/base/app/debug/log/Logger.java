/*
 * Sends the service's log lines at debug, warn and error level to util.log.Logger.print. Each
 * method only picks the level, and print applies the shared switch and format.
 */
package base.app.debug.log;

import android.util.Log;

/**
 * The service's log, over util.log.Logger's switch and format.
 */
public class Logger {

    /** This process's name, once looked up. */
    public static volatile String sProcessName;

    public static void d(String tag, Object... parts) {
        util.log.Logger.print(Log.DEBUG, tag, parts);
    }

    public static void w(String tag, Object... parts) {
        util.log.Logger.print(Log.WARN, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        util.log.Logger.print(Log.ERROR, tag, parts);
    }
}
