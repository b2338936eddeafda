/*
 * Lazily created, process-wide holder of the application context.
 */
package app.base.ads;

import android.content.Context;

/** Holds the application context the statistics and ad SDK setup runs with. */
public class AdSdkHelper {

    public static volatile AdSdkHelper instance;

    public final Context context;

    public AdSdkHelper(Context context) {
        this.context = context;
    }

    public static AdSdkHelper getInstance(Context context) {
        // Double-checked locking: because instance is volatile, other threads see a fully built
        // helper. The first caller's context decides the value, and later contexts are ignored.
        if (instance == null) {
            synchronized (AdSdkHelper.class) {
                if (instance == null) {
                    instance = new AdSdkHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
