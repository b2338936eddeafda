/*
 * Debug logger that is off by default; setting the static enabled flag turns output on.
 */
package logutil;

import android.util.Log;

/** The purchase code's logger over android.util.Log, gated by a flag. */
public class Logger {
    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }
}
