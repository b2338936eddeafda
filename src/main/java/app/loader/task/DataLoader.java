/*
 * Loads a value of type T through a state machine: InitialLoader starts a load, NetworkLoader runs
 * the source Call on the executor, and CachedValueLoader keeps the result. AdStateHolder creates
 * each state, and its init callback gives the state this loader and prefixes the state's tag with
 * the loader's tag. createLoadTask and tryConsume hand off to the current state. listenerList
 * hears each start, success and failure.
 */
package app.loader.task;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.Call;
import app.loader.Dispatcher;
import app.util.AdStateHolder;
import app.util.callback.AdCallback;

import java.util.concurrent.Executor;

/** 数据加载器。非线程安全。 */
@MainThread
public class DataLoader<T> {

	// 日志输出标签
	public final String tag;

	/**
	 * 加载器运行的线程。
	 * <p/>
	 * 如果为 null，则使用 AsyncTask 的默认执行器。
	 */
	public Executor executor = Dispatcher.defaultExecutor;

	/** 数据加载任务 */
	public final Call<?, T> source;

	// 监听器列表
	public final ListenerList<T> listenerList = new ListenerList<>();

	/** 数据加载器状态控制器 */
	public final AdStateHolder<LoaderState> controller;

	/**
	 * @param tag 日志输出的标签。
	 * @param source 数据加载任务。
	 */
	public DataLoader(String tag, Call<?, T> source) {
		// Without a tag, the hash code keeps the logs of separate loaders apart.
		this.tag = tag == null ? "e" + "_" + hashCode() : tag;
		this.source = source;
		// 初始化状态控制器
		this.controller = new AdStateHolder<>(new AdCallback() {
			@Override
			public void init(Object o) {
				LoaderState state = (LoaderState) o;
				state.loader = DataLoader.this;
				state.tag = DataLoader.this.tag + "_" + state.tag;
			}
		});
		// Starting in InitialLoader means the first createLoadTask launches a load.
		this.controller.switchTo(InitialLoader.class, null);
	}

	/** 尝试消耗缓存数据。消耗值始终为 null。 */
	public boolean tryConsume(@Nullable T t) {
		LoaderState state = this.controller.current;
		return state.tryConsume(null);
	}

	/**
	 * 创建数据加载任务。
	 */
	@NonNull
	public Call<Void, T> createLoadTask() {
		LoaderState state = this.controller.current;
		return state.createCall();
	}


	/** Starts a load unless one is running or a value is cached. */
	public void prepare() {
		// The returned Call is dropped. In InitialLoader the switch to NetworkLoader still starts
		// the load; in any other state only a call object is made.
		createLoadTask();
	}

	/** 缓存数据加载监听器 */
	public interface
	LoadListener<T> {
		void onLoadStart(DataLoader<T> loader);
		void onLoadSuccess(DataLoader<T> loader);
		void onLoadFailure(DataLoader<T> loader);
	}
}
