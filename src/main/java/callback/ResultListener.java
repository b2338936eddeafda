/*
 * Results arrive untyped as Object, so each implementation casts to the type its caller delivers.
 */
package callback;

/**
 * Receives an asynchronous result on the thread it is delivered to: the result, or the error,
 * then the completion.
 */
public interface ResultListener {
    void onResult(Object o);

    void onError(Throwable e);

    void onComplete();
}
