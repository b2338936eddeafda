/*
 * AsyncTask that runs a BackgroundTask and reports each stage to the held callbacks on the main
 * thread. onPreExecute calls onStart on each callback. doInBackground catches anything the body
 * throws, stores it in error and returns null. onPostExecute then gives each callback onError or
 * onSuccess, followed by onComplete. Callbacks must be held before execute, since onStart runs
 * during that call.
 */
package app.base.task;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import app.loader.Dispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs a {@link BackgroundTask} off the main thread and reports to the held callbacks on the main
 * thread: onStart, then onSuccess with the result or onError with what it threw, then onComplete.
 */
public class ObservableTask extends AsyncTask<Void, Void, Object> {

    /** Told of one task's progress; every method runs on the main thread. */
    public interface ResultCallback<T> {
        void onStart();

        void onSuccess(T result);

        void onError(@Nullable Throwable error);

        void onComplete();
    }

    /** The callbacks a task reports to, in the order they were held. */
    public static class Callbacks {
        public final List<ResultCallback> list = new ArrayList<>();

        public void holdCallback(ResultCallback callback) {
            list.add(callback);
        }
    }

    public final BackgroundTask body;
    public final Callbacks callbacks = new Callbacks();
    /** Where the task runs; null means AsyncTask's default executor. */
    public Executor executor = Dispatcher.defaultExecutor;
    public volatile Throwable error;

    public ObservableTask(BackgroundTask body) {
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        for (ResultCallback callback : callbacks.list) {
            callback.onStart();
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // Catching Throwable turns errors as well as exceptions into an onError call instead of a
        // crash on the worker thread.
        try {
            return body.doInBackground(null);
        } catch (Throwable e) {
            error = e;
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        for (ResultCallback callback : callbacks.list) {
            // error is volatile because it is written on the worker and read here on the main
            // thread. A body that returns null without throwing still gets onSuccess(null).
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(result);
            }
            callback.onComplete();
        }
    }
}
