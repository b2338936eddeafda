/*
 * Debug log helper: each message starts with LogConfig.tag, followed by the parts joined with no
 * separator.
 */
package logging;

import android.util.Log;

import sdkbase.LogConfig;

/** Logs the parts of a message under LogConfig's tag while LogConfig is enabled. */
public class LogHelper {
    public static void log(String tag, Object... parts) {
        // Returns before any string building when disabled.
        if (!LogConfig.enabled) return;
        StringBuilder sb = new StringBuilder(LogConfig.tag);
        for (Object part : parts) sb.append(part);
        Log.d(tag, sb.toString());
    }
}
