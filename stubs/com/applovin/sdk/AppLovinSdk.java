// Stand-in for the AppLovin SDK's entry (com.applovin.sdk.AppLovinSdk): one instance per process
// that keeps the mediation provider; initializeSdk only records that it ran.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static AppLovinSdk instance;
    public static volatile boolean initialized;
    public String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context) {
        initialized = true;
    }
}
