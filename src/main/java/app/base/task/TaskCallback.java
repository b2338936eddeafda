package app.base.task;

import androidx.annotation.Nullable;

/**
 * A task callback that only cares about the outcome.
 */
public abstract class TaskCallback implements ObservableTask.ResultCallback<Object> {

    @Override
    public void onStart() {
    }

    @Override
    public abstract void onSuccess(Object result);

    @Override
    public abstract void onError(@Nullable Throwable throwable);

    @Override
    public void onComplete() {
    }
}
