/*
 * Posts runnables to the main thread through one Handler, created on first use. post calls
 * ensureHandler when needed, so callers need no setup.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * Lazily creates a Handler bound to the main looper, so posted runnables always run on the main
 * thread.
 */
public class MainThread {

    public static Handler mainHandler;
    public static ExecutorService executor;

    /**
     * This is not synchronized: if two threads race, each creates a Handler on the main looper and
     * the last assignment is kept.
     */
    public static void ensureHandler() {
        if (mainHandler != null) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable r) {
        if (mainHandler == null) {
            ensureHandler();
        }
        mainHandler.post(r);
    }
}
