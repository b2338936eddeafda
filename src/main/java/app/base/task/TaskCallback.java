/*
 * Callback with empty onStart and onComplete, so a subclass fills in only onSuccess and onError.
 */
package app.base.task;

/**
 * A task callback that only cares about the outcome.
 */
public abstract class TaskCallback implements ObservableTask.ResultCallback<Object> {

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }
}
