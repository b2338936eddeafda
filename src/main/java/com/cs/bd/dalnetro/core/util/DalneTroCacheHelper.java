/*
 * A blocking bridge from any thread to the main looper for one Callable.
 */
package com.cs.bd.dalnetro.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DalneTroCacheHelper {

    /**
     * Runs the check on the main thread, where the ad objects live, and waits for it; on the main
     * thread it runs at once.
     */
    public static <T> T checkCachedAd(Callable<T> check) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return check.call();
        }
        FutureTask<T> task = new FutureTask<>(check);
        new Handler(Looper.getMainLooper()).post(task);
        // get blocks this thread until the main looper runs the task; an exception from the check
        // comes back wrapped in an ExecutionException.
        return task.get();
    }
}
