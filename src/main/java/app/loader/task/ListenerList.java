/*
 * Passes each load event to every registered listener in the order they were added, on the thread
 * that raised the event. The list must not change while an event is being delivered.
 */
package app.loader.task;

import java.util.ArrayList;
import java.util.List;

public class ListenerList<T> implements DataLoader.LoadListener<T> {
	public List<DataLoader.LoadListener<T>> list = new ArrayList<>();
	@Override
	public void onLoadStart(DataLoader<T> loader) {
		for (DataLoader.LoadListener<T> listener : this.list) {
			listener.onLoadStart(loader);
		}
	}

	@Override
	public void onLoadSuccess(DataLoader<T> loader) {
		for (DataLoader.LoadListener<T> listener : this.list) {
			listener.onLoadSuccess(loader);
		}
	}

	@Override
	public void onLoadFailure(DataLoader<T> loader) {
		for (DataLoader.LoadListener<T> listener : this.list) {
			listener.onLoadFailure(loader);
		}
	}
}
