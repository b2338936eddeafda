/*
 * Generic one-argument callback interface whose single method returns nothing.
 */
package framework.util.callback;

/**
 * A callback with one argument.
 */
public interface AdCallback<T> {
    void onCall(T t);
}
