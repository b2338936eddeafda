package com.cs.bd.dalnetro.core.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the application's activities: how many are started and which one is in front.
 */
public class ActivityLifeReceiver implements Application.ActivityLifecycleCallbacks {

    /** True for the one the game's main process registers, false for the service's. */
    public final boolean mainProcess;
    public int startedCount;
    public WeakReference<Activity> resumed;

    public ActivityLifeReceiver(boolean mainProcess) {
        this.mainProcess = mainProcess;
    }

    public static ActivityLifeReceiver register(Application application, boolean mainProcess) {
        ActivityLifeReceiver receiver = new ActivityLifeReceiver(mainProcess);
        application.registerActivityLifecycleCallbacks(receiver);
        return receiver;
    }

    /** Whether an activity of the application is started. */
    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
