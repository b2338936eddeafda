/*
 * Generic callback interface with a single void method taking one value.
 */
package lib.frame.util.callback;

/**
 * A callback a dialog runs when the user picks one of its buttons; the value may be null.
 */
public interface AdCallback<T> {
    void onCall(T t);
}
