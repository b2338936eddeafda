/*
 * An AsyncTask whose background step calls the subclass's load. It wraps either the value or any
 * Throwable into a Result. On the main thread that Result goes to every registered callback in the
 * order the callbacks were added.
 */
package app.loader;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs {@link #load} off the main thread and hands its {@link Result} to the callbacks on the main
 * thread; {@link #get()} waits for the Result.
 */
public abstract class LoadTask extends AsyncTask<Object, Void, LoadTask.Result> {

    /** A load's value, or the error it threw. */
    public static class Result {
        public Object value;
        public Throwable error;
    }

    /** Where the task runs; null means AsyncTask's default executor. */
    public Executor executor;
    public final List<TaskCallback> callbacks = new ArrayList<>();

    public abstract Object load(Object arg) throws Exception;

    @Override
    protected Result doInBackground(Object... args) {
        Result result = new Result();
        try {
            // Only the first argument is passed on; executing with no arguments gives load a null.
            result.value = load(args.length > 0 ? args[0] : null);
        } catch (Throwable e) {
            // Throwable rather than Exception, so errors also reach onFailure instead of crashing
            // the background thread.
            result.error = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        for (TaskCallback callback : callbacks) {
            // Each callback gets exactly one of onFailure or onSuccess; a null value with no error
            // still counts as success.
            if (result.error != null) {
                callback.onFailure(result.error);
            } else {
                callback.onSuccess(result.value);
            }
        }
    }
}
