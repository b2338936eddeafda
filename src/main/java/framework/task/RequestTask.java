/*
 * Wraps a BaseTask with its own runner and options for a page, a loading view and a callback.
 */
package framework.task;

import android.view.View;

import common.task.BaseTask;
import frame.core.task.TaskCallback;
import framework.host.ActivityHost;
import lib.frame.task.TaskHandle;
import lib.frame.task.TaskRunner;

/**
 * A server request run by its asyncRequest, reporting to a page.
 */
public class RequestTask extends TaskHandle {
    public AsyncRequest asyncRequest;

    public RequestTask(BaseTask work) {
        super(work);
    }

    @Override
    public TaskRunner createRunner() {
        // The runner is kept in asyncRequest, which Requester.prepare reads to start the task.
        asyncRequest = new AsyncRequest(this);
        return asyncRequest;
    }

    /** Reports only while the host's activity is alive when bind is set. */
    public RequestTask attach(ActivityHost host, boolean bind) {
        // host and bindHost are fields inherited from TaskHandle.
        this.host = host;
        this.bindHost = bind;
        return this;
    }

    public void setLoading(View loading) {
        this.loading = loading;
    }

    /** A failed request reaches the callback as a null result. */
    public void setCallback(final SuccessCallback callback) {
        // Adapts a SuccessCallback to TaskCallback by turning both outcomes into onSuccess.
        setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                // A failure reaches the callback as null, so it cannot be told apart from a null
                // result.
                callback.onSuccess(null);
            }
        });
    }
}
