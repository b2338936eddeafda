/*
 * A single-method function from T to R, so it can be written as a lambda.
 */
package app.util.function;

/**
 * Maps one value to another.
 */
public interface Mapper<T, R> {
    R apply(T t);
}
