/*
 * Static info-log shortcut that passes the tag and message parts to AdLogger.i.
 */
package lib.log;

import app.util.AdLogger;

/** Info log of the A/B side, through the ad framework's log switch. */
public class LogUtil {
    public static void i(String tag, Object... msgs) {
        AdLogger.i(tag, msgs);
    }
}
