/*
 * Hooks MoPub initialization into the app's activity lifecycle, but only when the MoPub
 * rewarded-video class can be loaded. The initialized flag is read and set by
 * MopubInitActivityCallbacks.
 */
package ads.mediation.mopub;

import com.mopub.mobileads.MoPubRewardedVideo;

import dalnetro.core.DalneTroManager;

public class MopubInitializer {
    public static volatile MopubInitializer instance;
    public boolean initialized;

    public MopubInitializer() {
        if (isMoPubAvailable()) {
            DalneTroManager.getInstance().application.registerActivityLifecycleCallbacks(new MopubInitActivityCallbacks(this));
        }
    }

    public boolean isMoPubAvailable() {
        try {
            // When the class is absent, referencing it throws, and the catch turns that into a
            // false result instead of a crash.
            Class clazz = MoPubRewardedVideo.class;
            return true;
        } catch (Throwable t) {
        }
        return false;
    }
}
