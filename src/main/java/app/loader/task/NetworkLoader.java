/*
 * Loading state. Entering it builds a CallTask around the loader's source, attaches a
 * LoadCallback, and starts the task on the loader's executor or, if that is null, with plain
 * execute. It then tells the listeners a load has started. Results are matched against the task
 * started here, so a late result from any other task is ignored. A non-null result moves to
 * CachedValueLoader; a failure or a null result returns to InitialLoader and reports
 * onLoadFailure.
 */
package app.loader.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.Call;
import app.loader.CallTask;
import app.loader.LoadTask;
import app.util.AdLogger;

import java.util.concurrent.Executor;

public class NetworkLoader extends LoaderState {

	// 执行中的加载任务
	public LoadTask task;

	@Override
	public void onStart(@Nullable Object o) {
		super.onStart(o);
		AdLogger.debug(tag, "onStart: launch task");
		DataLoader loader = this.loader;
		// 回调通过此数组取得任务本身
		Object[] taskHolder = new Object[1];
		Call source = loader.source;
		Executor executor = loader.executor;
		CallTask callTask = new CallTask(source);
		callTask.executor = executor;
		LoadCallback callback = new LoadCallback(loader, taskHolder);
		callTask.callbacks.add(callback);
		// The holder is filled before the task runs, so the callback can find the task even if the
		// task finishes at once.
		taskHolder[0] = callTask;
		Object[] params = new Object[0];
		Executor taskExecutor = callTask.executor;
		if (taskExecutor != null) {
			callTask.executeOnExecutor(taskExecutor, params);
		} else {
			callTask.execute(params);
		}
		task = callTask;
		DataLoader startedLoader = this.loader;
		startedLoader.listenerList.onLoadStart(startedLoader);
	}

	@Override
	public boolean tryConsume(@Nullable Object o) {
		// Consuming with null abandons the running load and returns to InitialLoader. A non-null
		// value is refused, since nothing is cached yet.
		if (o == null) {
			this.switchTo(InitialLoader.class);
			return true;
		} else {
			return false;
		}
	}

	@Override
	@NonNull
	public Call createCall() {
		return new NetworkLoadCall(this);
	}

	@Override
	public void onFailure(LoadTask task, Throwable e) {
		AdLogger.debug(tag, "onFailure: ", e);
		// Results from a task other than the one this state started are ignored.
		if (task != this.task) {
			return;
		}
		this.machine.switchTo(InitialLoader.class, null);
		DataLoader loader = this.loader;
		loader.listenerList.onLoadFailure(loader);
	}

	@Override
	public void onSuccess(LoadTask task, Object o) {
		AdLogger.debug(tag, "onSuccess: ", o);
		if (task != this.task) {
			return;
		}
		// A null result counts as a failure, so CachedValueLoader never receives null and never
		// throws on entry.
		if (o != null) {
			this.machine.switchTo(CachedValueLoader.class, o);
		} else {
			this.machine.switchTo(InitialLoader.class, null);
			DataLoader loader = this.loader;
			loader.listenerList.onLoadFailure(loader);
		}
	}
}
