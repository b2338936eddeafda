package app.common.log.print;

import android.util.Log;

import com.cs.bd.commerce.util.LogUtils;

/**
 * Log of the slot screens over android.util.Log, shown while the SDK's log switch
 * (LogUtils.isShowLog) is on. The parts of a message are joined.
 */
public class Logger {

    public static void i(String tag, Object... msgs) {
        if (!LogUtils.isShowLog()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        Log.i(tag, sb.toString());
    }
}
