/*
 * Implemented by callers of a sign-in; the interface fixes no thread and holds no state.
 */
package callback;

/**
 * Receives a sign-in's user id, then its completion.
 */
public interface LoginCallback {
    void onResult(String userId);

    void onComplete();
}
