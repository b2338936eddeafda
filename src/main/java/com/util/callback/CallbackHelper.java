/*
 * Reports failure to an optional callback; a null callback is skipped.
 */
package com.util.callback;

import app.base.util.callback.AdCallback;

public class CallbackHelper {

    /** Tells the callback that no result came: it gets null. */
    public static <T> void notifyFailure(AdCallback<T> callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
