/*
 * Defines a one-value callback whose call forwards to init by default, so implementing either
 * method receives the value. AdStateHolder calls call once per new state.
 */
package app.util.callback;

/**
 * A callback with one value. Callers override either {@link #call} or {@link #init}; the value is
 * delivered through call, which hands it on to init unless overridden.
 */
public interface AdCallback<T> {

    default void call(T t) {
        init(t);
    }

    default void init(Object o) {
    }
}
