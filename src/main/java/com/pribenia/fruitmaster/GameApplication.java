/*
 * The process's Application: it publishes itself statically for code with no context, then in
 * onCreate installs activity tracking and starts the SDKs.
 */
package com.pribenia.fruitmaster;

import android.app.Application;
import android.content.Context;

import app.sdk.ActivityTracker;
import app.sdk.SdkManager;

/**
 * The game's application: keeps itself for getAppContext(), tracks activities for the foreground
 * statistic and initialises the SDKs.
 */
public class GameApplication extends Application {
    public static GameApplication instance;

    /**
     * Null until attachBaseContext has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    /**
     * Sets the instance as soon as the context exists: AlarmStatisticReceiver and
     * StatisticAlarmScheduler read getAppContext() when their classes load, and a host may create
     * the manifest's receivers before onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity of the process is created, so the tracker
        // sees them all.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        SdkManager.getInstance().init();
    }
}
