// Stand-in for the ad SDK's remote config (adsdk.config.RemoteConfig): counts the refreshes it is
// asked for; there is no remote server here.
package adsdk.config;

import android.content.Context;

public class RemoteConfig {
    public static RemoteConfig instance;
    public int refreshes;

    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public void refresh() {
        refreshes++;
    }
}
