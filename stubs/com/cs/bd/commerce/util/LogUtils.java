// Stand-in for the commerce SDK's logging switch (com.cs.bd.commerce.util.LogUtils): logs through
// android.util.Log while the switch is on.
package com.cs.bd.commerce.util;

import android.util.Log;

public class LogUtils {
    public static boolean showLog;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void d(String tag, String msg) {
        if (showLog) Log.d(tag, msg);
    }
}
