/*
 * Receives a task's outcome; both methods do nothing, so subclasses override only what they need.
 */
package frame.core.task;

/**
 * Gets a task's result on the main thread: onSuccess with the result, or onError with what the
 * task threw.
 */
public abstract class TaskCallback {

    public void onSuccess(Object result) {
    }

    public void onError(Throwable e) {
    }
}
