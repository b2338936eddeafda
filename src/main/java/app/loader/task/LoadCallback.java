/*
 * Sends a CallTask's outcome to whichever state the loader is in when it arrives. It passes along
 * the task from args[0], so a state can ignore the result of an older task. NetworkLoader fills
 * args after building this callback.
 */
package app.loader.task;

import app.loader.LoadTask;
import app.loader.TaskCallback;

public class LoadCallback extends TaskCallback {
	public final DataLoader loader;
	public final Object[] args;

	public LoadCallback(DataLoader loader, Object[] args) {
		this.loader = loader;
		this.args = args;
	}

	@Override
	public void onFailure(Throwable e) {
		((LoaderState) this.loader.controller.current).onFailure(
				(LoadTask) args[0],
				e
		);
	}

	@Override
	public void onSuccess(Object o) {
		((LoaderState) this.loader.controller.current).onSuccess(
				(LoadTask) this.args[0],
				o
		);
	}
}
