/*
 * A process-wide context slot that is read by the ad framework.
 */
package app.global;

import android.content.Context;

/** The application context the ad framework runs in; set by AdSdkInitializer. */
public class Globals {
    public static volatile Context context;
}
