/*
 * A ResultListener that casts the result to String and does nothing else with the result, errors
 * or completion.
 */
package app.sdk;

import callback.ResultListener;

public final class StringResultListener implements ResultListener {

    @Override
    public void onResult(Object o) {
        String id = (String) o;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
