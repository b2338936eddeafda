/*
 * A page module that runs server actions through RequestTask. It attaches the task to the host
 * page, optionally ties it to the page's loading view, and routes the outcome to the caller's
 * callbacks. Failures go to the page's onError when the caller gives no error callback.
 */
package app.slot.detail.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import common.task.BaseTask;
import framework.ad.AdManager;
import framework.host.ActivityModule;
import framework.task.RequestTask;
import framework.util.callback.AdCallback;
import frame.core.task.TaskCallback;
import net.ellazo.BaseApiCall;

/**
 * The presenter module of a page: runs server actions off the main thread and hands their results
 * back on it.
 */
public class BasePresenter extends ActivityModule {
    /** The page's reward ads. */
    public AdManager adManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(host);
    }

    /** Runs the action with the page's loading view, reporting while the page is alive. */
    public void request(BaseApiCall action, AdCallback success, @Nullable AdCallback<Throwable> error) {
        // Always shows the loading view and binds to the host.
        runAction(action, true, true, success, error);
    }

    /**
     * Runs the action; a failure goes to error, or to onError when there is none.
     *
     * @param showLoading show the page's loading view meanwhile
     * @param bindHost    report nothing once the page is finishing
     */
    public void runAction(final BaseApiCall action, boolean showLoading, boolean bindHost,
                          final AdCallback success, @Nullable final AdCallback<Throwable> error) {
        // The action's fetch runs inside the task, so it is off the main thread.
        RequestTask task = new RequestTask(new BaseTask() {
            @Override
            public Object exec(Object arg) throws Exception {
                return action.fetch();
            }
        });
        task.attach(host, bindHost);
        if (showLoading) {
            // Needs a BaseView module on the page whose layout has the loading view.
            task.setLoading(getModule(BaseView.class).getLoading());
        }
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                // success must not be null; it is called without a check.
                success.onCall(result);
            }

            @Override
            public void onError(Throwable e) {
                if (error != null) {
                    error.onCall(e);
                } else {
                    BasePresenter.this.onError(e);
                }
            }
        });
        // Executed only after the callback is set, so the outcome cannot arrive before the
        // callback is in place.
        task.asyncRequest.execute();
    }

    /** A failed request that has no error callback ends here. */
    public void onError(Throwable t) {
    }
}
