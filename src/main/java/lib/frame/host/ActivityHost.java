/*
 * Wraps an activity, exposing it both as Activity and as Context, and reads resources from that
 * activity rather than from the application.
 */
package lib.frame.host;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * The activity a dialog or page part runs in. One host class under three names:
 * framework.host.ActivityHost (the module host of the DalneTro pages) extends
 * frame.host.base.HostActivity, which extends this; dialogs take this base.
 */
public class ActivityHost {
    public final Activity activity;
    /** The activity as a Context. */
    public final Context context;

    public ActivityHost(Activity activity) {
        this.activity = activity;
        // Both fields point at the same object.
        this.context = activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }
}
