/*
 * Adapts an ActivityHost to the dialogs' host type and exposes its context.
 */
package frame.host.base;

import android.app.Activity;
import android.content.Context;

import lib.frame.host.ActivityHost;

/**
 * The host of a page as the slot dialogs see it (same host as lib.frame.host.ActivityHost).
 */
public class HostActivity extends ActivityHost {

    public HostActivity(Activity activity) {
        super(activity);
    }

    public Context getHostContext() {
        // context is the field kept by ActivityHost.
        return context;
    }
}
