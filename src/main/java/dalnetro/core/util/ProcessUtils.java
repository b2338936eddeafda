/*
 * Static helpers that find the current process name, guess a MIME type from a file name, and check
 * an email address's shape.
 */
package dalnetro.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import java.net.URLConnection;
import java.util.List;

public class ProcessUtils {

    /** The name of this process, or null when it cannot be found. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or its process list may be null; both lead to the fallback below.
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            // The current process is found by matching its pid among the running processes.
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Application.getProcessName exists only from API 28, so older devices get null.
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }

    /** The MIME type for a file name's extension, or null when unknown. */
    public static String getMimeType(String path) {
        // Uses the JDK's file-name table, so "a.png" gives "image/png" and an unknown extension
        // gives null.
        return URLConnection.guessContentTypeFromName(path);
    }

    public static boolean isValidEmail(String email) {
        // Null or empty text is rejected before the platform email pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
