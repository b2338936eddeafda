/*
 * Chain step that fetches its request once and caches the result for later runs, provided the
 * optional filter accepts it.
 */
package net.ellazo;

import app.util.function.Mapper;

public class FilteredStep<Result> extends ChainedApiCall.Step<Object> {

    public final BaseApiCall<Result> request;
    public Mapper<Result, Boolean> filter;
    /**
     * Stays null until an accepted result is stored; volatile allows the unlocked first read.
     */
    public volatile Object cached;

    public FilteredStep(BaseApiCall<Result> request) {
        this.request = request;
    }
    @Override
    public BaseApiCall getRequest(Object prevResult) throws Exception {
        return request;
    }

    @Override
    public Object execute(BaseApiCall request) throws Exception {
        // Double-checked locking lets only one thread fetch while the cache is empty; the others
        // wait, then use the cached value or fetch again if it was rejected.
        Object result = cached;
        if (result == null) {
            synchronized (this) {
                result = cached;
                if (result == null) {
                    result = request.fetch();
                    Object accepted = null;
                    if (result != null) {
                        if (filter == null || Boolean.TRUE.equals(filter.apply((Result) result))) {
                            accepted = result;
                        }
                    }
                    // only a result accepted by the filter is kept; the fetched one is returned either way
                    cached = accepted;
                }
            }
        }
        return result;
    }
}
