/*
 * Call that waits for the running LoadTask through get. It rethrows a recorded error wrapped in an
 * Exception and otherwise returns the loaded value. The result's error field decides which path is
 * taken, not the value.
 */
package app.loader.task;

import app.loader.Call;
import app.loader.LoadTask;

/** 读取加载任务的结果 */
public class NetworkLoadCall extends Call {
	public final NetworkLoader loader;
	public NetworkLoadCall(NetworkLoader networkLoader) {
		loader = networkLoader;
	}
	@Override
	public Object call(Object o) throws Exception {
		LoadTask.Result result = loader.task.get();
		if (result.error != null) {
			throw new Exception(result.error);
		} else {
			return result.value;
		}
	}
}
