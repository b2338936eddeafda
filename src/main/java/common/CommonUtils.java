/*
 * Static helpers that keep no state beyond the logging switch and the cached first-launch answer,
 * which isFirstLaunch also persists through PreferenceStore. The network checks share
 * activeNetwork, so a null context or a missing connectivity service reads as no network.
 */
package common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import app.config.PreferenceStore;
import app.thread.RunnableTask;
import base.util.DeviceInfo;
import lib.frame.util.callback.AdCallback;

/**
 * The game's small helpers: app version, network state, first launch, files, toasts and logging.
 */
public class CommonUtils {
    public static boolean logEnabled = false;
    /** Whether this process runs the first launch; decided and recorded on the first ask. */
    public static Boolean firstLaunch;

    public static int getVersionCode(Context context) {
        return DeviceInfo.getAppVersionCode(context);
    }

    /** True when the stored version code (written at the end of SdkManager.init) is not this one. */
    public static boolean isVersionChanged(Context context) {
        // A missing key reads as -1, which no installed version code equals, so a store that was
        // never written counts as changed.
        return PreferenceStore.getInstance().prefs.getInt("key_version_code", -1) != getVersionCode(context);
    }

    /**
     * True in every call of the process that first launched the app; the launch is recorded on the
     * first ask, so later processes answer false.
     */
    public static synchronized boolean isFirstLaunch() {
        // Synchronized, so the flag is read and written only once per process.
        if (firstLaunch == null) {
            SharedPreferences prefs = PreferenceStore.getInstance().prefs;
            firstLaunch = !prefs.getBoolean("key_launched", false);
            // apply writes in the background; the cached field, not the preference, answers later
            // calls in this process.
            prefs.edit().putBoolean("key_launched", true).apply();
        }
        return firstLaunch;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The name of this process, or the package name when it cannot be found. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is checked before the loop.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        // Falls back to the package name, which is also the main process's default name.
        return context.getPackageName();
    }

    public static <T> void notifyCallback(AdCallback<T> callback) {
        // The callback gets null, standing for no result.
        if (callback != null) callback.onCall(null);
    }

    /** Runs the task on a worker thread. */
    public static void runAsync(Runnable task) {
        new RunnableTask(task).execute();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void ensureDir(File dir) {
        // mkdirs also creates missing parent directories.
        if (!dir.exists()) dir.mkdirs();
    }

    /** Deletes the files in the directory, keeping the directory. */
    public static void cleanDir(File dir) throws java.io.IOException {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable directory, so nothing is done.
        if (files == null) return;
        for (File file : files) {
            // Subdirectories are emptied first because File.delete does not remove a directory
            // that still has entries.
            if (file.isDirectory()) cleanDir(file);
            file.delete();
        }
    }

    public static void log(String tag, Object... parts) {
        // Returning early skips building the message when logging is off.
        if (!logEnabled) return;
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator: log(tag, "n=", 3) prints "n=3".
        for (Object part : parts) sb.append(part);
        Log.d(tag, sb.toString());
    }
}
