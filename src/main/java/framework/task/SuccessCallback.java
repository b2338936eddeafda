/*
 * Callback interface with one method that receives an untyped result object.
 */
package framework.task;

/**
 * Gets a request's result on the main thread; null when the request failed.
 */
public interface SuccessCallback {
    void onSuccess(Object result);
}
