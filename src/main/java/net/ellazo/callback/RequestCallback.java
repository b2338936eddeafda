package net.ellazo.callback;

import app.base.task.ObservableTask;

/**
 * Callback of a request run as an ObservableTask (onStart, onSuccess or onError, onComplete).
 */
public interface RequestCallback<T> extends ObservableTask.ResultCallback<T> {
}
