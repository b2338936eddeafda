/*
 * A single-method callback taking one value.
 */
package frame.core.state.listener;

/**
 * A callback with one argument.
 */
public interface AdCallback<T> {
    void call(T t);
}
