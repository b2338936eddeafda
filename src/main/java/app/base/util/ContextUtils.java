/*
 * Helper that finds the innermost Application, Activity or Service behind layers of wrapped
 * contexts.
 */
package app.base.util;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    /**
     * Strips ContextWrapper layers until an Application, Activity or Service (or a plain context)
     * is reached; null stays null.
     */
    public static Context unwrap(Context context) {
        // The loop also stops at a wrapper whose base is null and returns that wrapper. For
        // example, a ContextThemeWrapper around an Activity returns the Activity.
        while (context instanceof ContextWrapper && !(context instanceof Application)
                && !(context instanceof Activity) && !(context instanceof Service)
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
