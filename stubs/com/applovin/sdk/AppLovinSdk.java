// Stand-in for the AppLovin SDK's entry (com.applovin.sdk.AppLovinSdk): one instance per process;
// the mediation provider and the initialisation have nothing to set up here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /**
     * The provider is dropped, where the SDK keeps it as its mediation provider.
     */
    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context) {
    }
}
