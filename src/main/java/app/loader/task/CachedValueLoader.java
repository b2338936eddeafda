/*
 * Loader state that holds a loaded value. Entering it with null throws; otherwise it stores the
 * value and tells the listeners the load succeeded. Consuming with null or an equal value discards
 * the value by returning to InitialLoader, while a different value is refused. createCall wraps
 * the cached value in a Call.
 */
package app.loader.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.Call;

/** 缓存有数据 */
public class CachedValueLoader extends LoaderState {
	public Object value;
	@Override
	public void onStart(@Nullable Object o) {
		super.onStart(o);
		if (o == null) {
			throw new IllegalStateException();
		} else {
			this.value = o;
			DataLoader loader = this.loader;
			loader.listenerList.onLoadSuccess(loader);
		}
	}

	@Nullable
	@Override
	public Object getValue() {
		return this.value;
	}

	@Override
	public boolean tryConsume(@Nullable Object o) {
		if (o != null && !o.equals(this.value)) {
			return false;
		} else {
			this.switchTo(InitialLoader.class);
			return true;
		}
	}

	@Override
	@NonNull
	public Call createCall() {
		return Call.of(this.value);
	}
}
