/*
 * Base for the loader's states. By default it only logs, tryConsume reports success without
 * changing state, and getValue returns null. Subclasses supply createCall, which
 * DataLoader.createLoadTask calls. DataLoader's init callback sets the loader and tag fields right
 * after a state is created.
 */
package app.loader.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.Call;
import app.loader.LoadTask;
import app.util.AdLogger;
import app.util.AdStateHolder;

public abstract class LoaderState extends AdStateHolder.State {

	// 日志输出标签
	public String tag = this.getClass().getSimpleName();

	// 该状态所属的加载器
	public DataLoader loader;

	@Override
	public void onStart(@Nullable Object o) {
		AdLogger.debug(this.tag, "onStart: ", o);
	}

	/** 尝试消耗当前数据，返回是否消耗成功 */
	public boolean tryConsume(@Nullable Object o) {
		AdLogger.debug(this.tag, "consume: 触发消耗：", o);
		return true;
	}

	public void onFailure(LoadTask task, Throwable e) {
		AdLogger.debug(this.tag, "onFailure: ", e);
	}

	public void onSuccess(LoadTask task, Object o) {
		AdLogger.debug(this.tag, "onSuccess: ", o);
	}

	@Nullable
	public Object getValue() {
		return null;
	}

	@NonNull
	public abstract Call createCall();
}
