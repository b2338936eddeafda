/*
 * Writes ad log lines to logcat only while enabled is true, through one log method that every
 * level helper shares. Parts are appended with a StringBuilder, so null parts print as "null". The
 * tag written is the tag field followed by the caller's tag.
 */
package app.util;

import android.util.Log;

/**
 * The ad framework's log, over android.util.Log and gated by {@link #enabled}. Every message is
 * the concatenation of its parts; a Throwable given last is logged with its stack trace.
 */
public class AdLogger {
    /** Build-time default of {@link #enabled}; the statistics SDK's log follows it. */
    public static final boolean LOG_ENABLED = false;
    /** Prefix of every tag. */
    public static volatile String tag = "";
    /**
     * Volatile so a change made on any thread is seen by the next log call, which reads it once.
     */
    public static volatile boolean enabled = LOG_ENABLED;

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void info(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        log(Log.WARN, tag, msgs);
    }

    public static void error(Throwable e) {
        // The throwable is the only part, so it becomes the trailing Throwable and the message is
        // just its stack trace.
        log(Log.ERROR, "AdLogger", e);
    }

    static void log(int level, String t, Object... msgs) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        Throwable th = null;
        // A null varargs array counts as no parts and gives an empty message.
        int n = msgs == null ? 0 : msgs.length;
        for (int i = 0; i < n; i++) {
            // Only the last part is treated as a Throwable. One earlier in the list is appended
            // via toString, so ("x", e, "y") prints e's text with no trace.
            if (i == n - 1 && msgs[i] instanceof Throwable) {
                th = (Throwable) msgs[i];
            } else {
                sb.append(msgs[i]);
            }
        }
        if (th != null) sb.append('\n').append(Log.getStackTraceString(th));
        // Log.println takes the level, which lets every helper share this body. The field tag
        // prefixes the parameter t.
        Log.println(level, tag + t, sb.toString());
    }
}
