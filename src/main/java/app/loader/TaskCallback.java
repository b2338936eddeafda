/*
 * The two outcomes of a LoadTask, both delivered on the main thread.
 */
package app.loader;

/** Told, on the main thread, how a {@link LoadTask} ended. */
public abstract class TaskCallback {

    public abstract void onSuccess(Object o);

    public abstract void onFailure(Throwable e);
}
