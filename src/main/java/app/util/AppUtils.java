/*
 * Returns the application by casting the application context, which throws ClassCastException if
 * that context is not an Application.
 */
package app.util;

import android.app.Application;
import android.content.Context;

public class AppUtils {
    /** The application the context belongs to. */
    public static Application getApplication(Context context) {
        return (Application) context.getApplicationContext();
    }
}
