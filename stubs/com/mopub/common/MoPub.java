// Stand-in for the MoPub SDK's entry (com.mopub.common.MoPub): initialisation answers its listener
// on the main looper; the activity lifecycle calls are counted.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import adstandin.AdStandIn;

public class MoPub {
    public static volatile boolean initialized;
    public static SdkConfiguration configuration;
    public static int lifecycleCalls;

    public static void initializeSdk(Context context, SdkConfiguration config, final SdkInitializationListener listener) {
        configuration = config;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) listener.onInitializationFinished();
            }
        });
    }

    public static void onCreate(Activity activity) {
        lifecycleCalls++;
    }

    public static void onStart(Activity activity) {
        lifecycleCalls++;
    }

    public static void onResume(Activity activity) {
        lifecycleCalls++;
    }

    public static void onPause(Activity activity) {
        lifecycleCalls++;
    }

    public static void onStop(Activity activity) {
        lifecycleCalls++;
    }

    public static void onDestroy(Activity activity) {
        lifecycleCalls++;
    }
}
