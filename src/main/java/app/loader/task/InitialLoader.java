/*
 * Starting state. Asking it for a call switches the loader to NetworkLoader, which launches the
 * load, and returns a call that waits for that load's result.
 */
package app.loader.task;

import androidx.annotation.NonNull;

import app.loader.Call;
import app.util.AdLogger;

/** 最初状态，刚实例化后或者清理加载结果后 */
public class InitialLoader extends LoaderState {
	@NonNull
	@Override
	public Call createCall() {
		AdLogger.debug(tag, "发起加载");
		NetworkLoader networkLoader = this.switchTo(NetworkLoader.class);
		if (networkLoader == null) {
			throw null;
		}
		return new NetworkLoadCall(networkLoader);
	}
}
