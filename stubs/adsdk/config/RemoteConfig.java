// Stand-in for the ad SDK's remote config (adsdk.config.RemoteConfig): there is no remote config
// server here, so a refresh has nothing to fetch.
package adsdk.config;

import android.content.Context;

public class RemoteConfig {
    public static RemoteConfig instance;

    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public void refresh() {
    }
}
