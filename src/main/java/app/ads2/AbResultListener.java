/*
 * Callback for a failed A/B fetch, given a message and a code.
 */
package app.ads2;

/** Receives the outcome of an A/B fetch. */
public interface AbResultListener {
    void onFetchFailed(String message, int code);
}
