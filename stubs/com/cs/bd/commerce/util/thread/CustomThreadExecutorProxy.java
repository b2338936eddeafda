// Stand-in for the commerce SDK's thread helper
// (com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy): runs tasks on the main looper, now or
// after a delay.
package com.cs.bd.commerce.util.thread;

import android.os.Handler;
import android.os.Looper;

public class CustomThreadExecutorProxy {
    public static CustomThreadExecutorProxy instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CustomThreadExecutorProxy getInstance() {
        if (instance == null) instance = new CustomThreadExecutorProxy();
        return instance;
    }

    public void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
