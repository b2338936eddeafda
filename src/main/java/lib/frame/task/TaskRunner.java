/*
 * AsyncTask adapter: onPreExecute calls the handle's onStart, doInBackground runs the work and
 * stores any throwable, and onPostExecute passes the result and error to the handle's onFinish.
 */
package lib.frame.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Runs a TaskHandle's work off the main thread and hands the result back on it. The first
 * parameter given to execute is the work's argument.
 */
public class TaskRunner extends AsyncTask<Object, Void, Object> {
    public final TaskHandle handle;
    /** Executor to run on; null runs through execute's default. */
    public Executor executor;
    public Throwable error;

    public TaskRunner(TaskHandle handle) {
        this.handle = handle;
    }

    @Override
    protected void onPreExecute() {
        handle.onStart();
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            return handle.work.exec(params != null && params.length > 0 ? params[0] : null);
        } catch (Throwable e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handle.onFinish(result, error);
    }
}
