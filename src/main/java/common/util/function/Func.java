/*
 * Lets an implementation define Mapper through call; apply simply forwards to call.
 */
package common.util.function;

import app.util.function.Mapper;

/**
 * A {@link Mapper} written as call(); apply() hands on to it.
 */
public interface Func<T, R> extends Mapper<T, R> {

    R call(T t);

    @Override
    default R apply(T t) {
        return call(t);
    }
}
