/*
 * An abstract argument-to-result function; of() builds one that always returns a fixed value.
 */
package app.loader;

/**
 * A unit of work that turns an argument into a result, run on the caller's thread.
 */
public abstract class Call<P, R> {

    public abstract R call(P p) throws Exception;

    /** A call that gives back the value it was made with. */
    public static <P, R> Call<P, R> of(final R value) {
        return new Call<P, R>() {
            @Override
            public R call(P p) {
                // The argument is ignored.
                return value;
            }
        };
    }
}
