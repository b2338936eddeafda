/*
 * register builds a new receiver on every call and registers it, so two calls in one process add
 * two receivers. The returned receiver can be passed to unregisterActivityLifecycleCallbacks.
 */
package com.cs.bd.dalnetro.core.helper;

import android.app.Application;

import app.util.AdActivityLifeCycleCallbacks;

/**
 * The SDK's listener on the application's activities, registered once per process: by the game's
 * main process (SdkManager) and by the service's setup.
 */
public class ActivityLifeReceiver extends AdActivityLifeCycleCallbacks {

    /** mainProcess tells which of the two registers it: true for the game's main process. */
    public static ActivityLifeReceiver register(Application application, boolean mainProcess) {
        ActivityLifeReceiver receiver = new ActivityLifeReceiver();
        application.registerActivityLifecycleCallbacks(receiver);
        return receiver;
    }
}
