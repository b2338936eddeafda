/*
 * Base of work run through ObservableTask: doInBackground receives null, and its result or
 * exception reaches the callbacks.
 */
package app.base.task;

/**
 * Work to run off the main thread; {@link #toTask()} wraps it in an {@link ObservableTask}.
 */
public abstract class BackgroundTask {

    public abstract Object doInBackground(Object nothing) throws Exception;

    public ObservableTask toTask() {
        return new ObservableTask(this);
    }
}
