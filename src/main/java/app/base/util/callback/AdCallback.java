/*
 * One-method callback that delivers a single result, or null on failure or when there is none.
 */
package app.base.util.callback;

/**
 * Receives one result; null when there is none or the work failed.
 */
public interface AdCallback<T> {
    void onResult(T result);
}
