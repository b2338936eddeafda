/*
 * One lazily created shared instance.
 */
package common.sdk.ad;

/**
 * The service-side holder of the ad SDK's state; made once, before the ad SDK is set up.
 */
public class AdSdkManager {

    public static volatile AdSdkManager instance;

    public static AdSdkManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock makes only one thread create it.
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }
}
