/*
 * Lifecycle callback that reports a close through the linker whenever an activity of the given
 * class is destroyed; the linker's shown flag keeps this to one close per show.
 */
package app.ad.opt;

import android.app.Activity;

import app.util.AdActivityLifeCycleCallbacks;
import app.util.AdLogger;

/**
 * Watches the platform's own ad activity: when it is destroyed, the linker reports the close (once;
 * a close the platform already reported is not repeated).
 */
public class LinkerActivityCallbacks extends AdActivityLifeCycleCallbacks {
    public final AdLinker linker;
    public final Class activityClass;
    public final String tag;

    public LinkerActivityCallbacks(AdLinker linker, Class activityClass, String tag) {
        this.linker = linker;
        this.activityClass = activityClass;
        this.tag = tag;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // isInstance also matches subclasses of activityClass; all other activities are ignored.
        if (activityClass.isInstance(activity)) {
            AdLogger.d(tag, "onActivityDestroyed: ", activity);
            linker.notifyClosed();
        }
    }
}
