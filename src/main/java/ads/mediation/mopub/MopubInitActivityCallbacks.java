/*
 * Starts the MoPub SDK on the first activity created and forwards each activity lifecycle event to
 * MoPub's matching hook. The initializer's initialized flag is the shared state: it is set before
 * initializeSdk runs, so later activity creations skip initialization but still reach
 * MoPub.onCreate.
 */
package ads.mediation.mopub;

import android.app.Activity;
import android.os.Bundle;

import app.util.AdActivityLifeCycleCallbacks;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;

import dalnetro.core.DalneTroManager;

public class MopubInitActivityCallbacks extends AdActivityLifeCycleCallbacks {
    public final MopubInitializer initializer;

    public MopubInitActivityCallbacks(MopubInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!initializer.initialized) {
            initializer.initialized = true;
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder("0");
            // Debug logging is turned on only when DalneTroManager's params enable logs; otherwise
            // the builder's default level is kept.
            if (DalneTroManager.getInstance().params.mLogEnable) {
                builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
            }
            SdkConfiguration config = builder.build();
            MoPub.initializeSdk(activity, config, new MopubInitListener(initializer));
        }
        // Runs for every created activity, whether or not this call started the initialization.
        MoPub.onCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MoPub.onDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MoPub.onPause(activity);
    }


    @Override
    public void onActivityResumed(Activity activity) {
        MoPub.onResume(activity);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        MoPub.onStart(activity);
    }


    @Override
    public void onActivityStopped(Activity activity) {
        MoPub.onStop(activity);
    }
}
