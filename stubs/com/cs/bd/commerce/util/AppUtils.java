// Stand-in for the commerce SDK's app helper (com.cs.bd.commerce.util.AppUtils): reads the app's
// version code from the package manager.
package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The installed version code, or -1 when the package cannot be read. */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
