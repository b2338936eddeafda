/*
 * The level helpers only choose an android log priority and forward to print, which checks the
 * switch, joins the parts and writes one log line.
 */
package util.log;

import android.util.Log;

import com.cs.bd.commerce.util.LogUtils;

/**
 * Log over android.util.Log, shown while the SDK's log switch (LogUtils.isShowLog) is on. The
 * parts of a message are joined; a trailing Throwable is logged with its stack trace.
 */
public class Logger {

    public static void i(String tag, Object... msgs) {
        print(Log.INFO, tag, msgs);
    }

    public static void info(String tag, Object... msgs) {
        print(Log.INFO, tag, msgs);
    }

    public static void log(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void warn(String tag, Object... msgs) {
        print(Log.WARN, tag, msgs);
    }

    public static void error(String tag, Object... msgs) {
        print(Log.ERROR, tag, msgs);
    }

    public static void print(int priority, String tag, Object... msgs) {
        // With logging off it returns before any text is built, so callers pay only for the
        // varargs array.
        if (!LogUtils.isShowLog()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        // Only the first Throwable becomes the error, wherever it stands among the parts; any
        // later one is appended as text.
        for (Object msg : msgs) {
            if (msg instanceof Throwable && error == null) {
                error = (Throwable) msg;
            } else {
                // append(Object) writes null as the text null; the parts ("a", 3, null) give
                // a3null, and no parts give an empty message.
                sb.append(msg);
            }
        }
        if (error != null) {
            // The stack trace goes on a new line after all the joined text.
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag, sb.toString());
    }
}
