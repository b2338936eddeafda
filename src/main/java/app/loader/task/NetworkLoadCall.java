package app.loader.task;

import app.loader.Call;
import app.loader.LoadTask;

/** 读取加载任务的结果 */
public class NetworkLoadCall extends Call {
	public final NetworkLoader outer;
	public NetworkLoadCall(NetworkLoader networkLoader) {
		outer = networkLoader;
	}
	@Override
	public Object call(Object o) throws Exception {
		LoadTask.Result result = outer.task.get();
		if (result.error != null) {
			throw new Exception(result.error);
		} else {
			return result.value;
		}
	}
}
