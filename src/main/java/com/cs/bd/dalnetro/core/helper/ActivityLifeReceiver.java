package com.cs.bd.dalnetro.core.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The SDK's listener on the application's activities, registered once per process: by the game's
 * main process (SdkManager) and by the service's setup.
 */
public class ActivityLifeReceiver implements Application.ActivityLifecycleCallbacks {

    /** mainProcess tells which of the two registers it: true for the game's main process. */
    public static ActivityLifeReceiver register(Application application, boolean mainProcess) {
        ActivityLifeReceiver receiver = new ActivityLifeReceiver();
        application.registerActivityLifecycleCallbacks(receiver);
        return receiver;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
