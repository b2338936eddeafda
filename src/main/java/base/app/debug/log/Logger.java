package base.app.debug.log;

import android.util.Log;

/**
 * Log output over android.util.Log, shown while {@link #enabled} is set. The parts are joined; a
 * Throwable as the last part is logged as the cause.
 */
public class Logger {

    public static volatile boolean enabled;

    /** This process's name, once looked up. */
    public static volatile String sProcessName;

    public static void d(String tag, Object... parts) {
        if (enabled) {
            Log.d(tag, join(parts), cause(parts));
        }
    }

    public static void w(String tag, Object... parts) {
        if (enabled) {
            Log.w(tag, join(parts), cause(parts));
        }
    }

    public static void e(String tag, Object... parts) {
        if (enabled) {
            Log.e(tag, join(parts), cause(parts));
        }
    }

    static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (!(part instanceof Throwable)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    static Throwable cause(Object[] parts) {
        Object last = parts.length > 0 ? parts[parts.length - 1] : null;
        return last instanceof Throwable ? (Throwable) last : null;
    }
}
