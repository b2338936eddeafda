/*
 * Wraps a LoadTask's load as a Call and memoizes the first result that is non-null and accepted by
 * the filter.
 */
package app.loader;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Loads through a {@link LoadTask} on the caller's thread and keeps the first result the filter
 * accepts; later loads give the kept result until {@link #cache} is cleared.
 */
public class CachedLoader<P, R> extends Call<P, R> {

    public interface Filter<R> {
        boolean accept(R r);
    }

    public final LoadTask source;
    public final Filter<R> filter;
    public final AtomicReference<R> cache = new AtomicReference<>();

    public CachedLoader(LoadTask source, Filter<R> filter) {
        this.source = source;
        this.filter = filter;
    }

    @SuppressWarnings("unchecked")
    public R load(P p) throws Exception {
        R cached = cache.get();
        if (cached != null) {
            return cached;
        }
        R result = (R) source.load(p);
        // Null or rejected results are still returned but not kept, so the next load asks the
        // source again.
        if (result != null && filter.accept(result)) {
            cache.set(result);
        }
        return result;
    }

    @Override
    public R call(P p) throws Exception {
        return load(p);
    }
}
