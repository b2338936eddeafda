package app.tools.callback;

import common.CommonUtils;
import lib.frame.util.callback.AdCallback;

/** Runs a dialog's callback when there is one (as CommonUtils.notifyCallback). */
public class Callbacks {

    public static <T> void invoke(AdCallback<T> callback) {
        CommonUtils.notifyCallback(callback);
    }
}
