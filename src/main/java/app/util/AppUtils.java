package app.util;

import android.app.Application;
import android.content.Context;

public class AppUtils {
    /** The application behind the context, or null for a null context. */
    public static Application getApplication(Context context) {
        if (context == null) return null;
        if (context instanceof Application) return (Application) context;
        Context app = context.getApplicationContext();
        return app instanceof Application ? (Application) app : null;
    }
}
