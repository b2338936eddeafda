// Stand-in for the MoPub SDK's entry (com.mopub.common.MoPub): initialisation answers its listener
// on the main looper; the activity lifecycle calls have nothing to do here.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import adstandin.AdStandIn;

public class MoPub {
    /**
     * The config is never read here, and the listener always hears success; MoPub's initialisation
     * uses the config.
     */
    public static void initializeSdk(Context context, SdkConfiguration config, SdkInitializationListener listener) {
        AdStandIn.post(listener::onInitializationFinished);
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
