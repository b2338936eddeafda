/*
 * Binds one BaseTask to its own TaskRunner and routes the runner's start and finish back on the
 * main thread. onStart shows the loading view; onFinish hides it, then passes the result or error
 * to the callbacks. Builder makes a fresh handle, and with it a fresh runner, on every call.
 */
package lib.frame.task;

import android.view.View;

import common.task.BaseTask;
import frame.core.task.TaskCallback;
import lib.frame.host.ActivityHost;

/**
 * A task with its runner, its callbacks and the page it reports to. A task bound to its host
 * reports nothing once the host's activity is finishing.
 */
public class TaskHandle {
    public final BaseTask work;
    public final TaskRunner runner;
    public ActivityHost host;
    public boolean bindHost;
    /** Shown while the task runs. */
    public View loading;
    public TaskCallback callback;
    public TaskCallback errorCallback;

    /** Builds handles for one kind of work. */
    public static class Builder {
        public final BaseTask work;

        public Builder(BaseTask work) {
            this.work = work;
        }

        public TaskHandle build(ActivityHost host, boolean bindHost) {
            TaskHandle handle = new TaskHandle(work);
            handle.host = host;
            handle.bindHost = bindHost;
            return handle;
        }
    }

    /** The work runs off the main thread. */
    public TaskHandle(BaseTask work) {
        this.work = work;
        // Made once per handle, because an AsyncTask can be executed only once.
        this.runner = createRunner();
    }

    public TaskRunner createRunner() {
        return new TaskRunner(this);
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setErrorCallback(TaskCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void onStart() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    public void onFinish(Object result, Throwable error) {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        // Loading is hidden before this check, so it never stays on screen when the callbacks are
        // skipped for a finishing activity.
        if (bindHost && host != null && host.activity.isFinishing()) {
            return;
        }
        // On error both callbacks get onError, errorCallback first; onSuccess runs only when no
        // error was caught, even if the result is null.
        if (error != null) {
            if (errorCallback != null) {
                errorCallback.onError(error);
            }
            if (callback != null) {
                callback.onError(error);
            }
        } else if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
