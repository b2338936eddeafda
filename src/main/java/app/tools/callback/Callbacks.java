package app.tools.callback;

import lib.frame.util.callback.AdCallback;

/** Runs a dialog's callback when there is one. */
public class Callbacks {

    public static <T> void invoke(AdCallback<T> callback) {
        if (callback != null) {
            callback.onCall(null);
        }
    }
}
