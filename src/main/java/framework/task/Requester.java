/*
 * Base for loaders that cache the last result and share one in-flight load per instance. prepare
 * wraps loadIntoCache in a FutureTask stored in pending and runs it as a RequestTask; get returns
 * the cache, else waits on pending, else loads in the caller's thread. create gives child
 * requesters, one per key, each with its own cache and pending load, all loading through this
 * requester's load.
 */
package framework.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import common.task.BaseTask;

/**
 * Loads one kind of server data and keeps the last result. prepare() starts loading ahead in the
 * background when nothing is cached; the task of build() gives the cached result, or waits for
 * (or makes) the load. create(arg, key) gives the requester of one key, with its own cache.
 */
public abstract class Requester {
    /**
     * Each requester, child or parent, has its own cache.
     */
    public final Cache cache = new Cache();
    /**
     * One child per key, created on first request and dropped by reset.
     */
    public final Map<String, Requester> children = new HashMap<>();
    public String key;
    /**
     * volatile so get, which is not synchronized, sees a load that prepare has just started.
     */
    public volatile Future<Object> pending;

    /** The last loaded value; value may be set to null to drop it. */
    public static class Cache {
        public AtomicReference<Object> value = new AtomicReference<>();
    }

    /** Loads the data for the key; runs off the main thread. */
    public abstract Object load(String key) throws Exception;

    /** The requester of the key (arg is not used: the key says what to load). */
    public synchronized Requester create(Object arg, String key) {
        // The same key always returns the same child until reset.
        Requester child = children.get(key);
        if (child == null) {
            final Requester parent = this;
            child = new Requester() {
                @Override
                public Object load(String key) throws Exception {
                    // The child loads through the parent's load, passing its own key.
                    return parent.load(key);
                }
            };
            child.key = key;
            children.put(key, child);
        }
        return child;
    }

    /** Forgets every key's requester. */
    public synchronized void reset() {
        // Later create calls make new children with empty caches; children already handed out keep
        // working.
        children.clear();
    }

    public Object getCache() {
        AtomicReference<Object> value = cache.value;
        // cache.value is a public field and may itself be set to null, which reads as no cache.
        return value == null ? null : value.get();
    }

    public void setCache(Object value) {
        // A new reference replaces the old one on each call rather than updating it.
        cache.value = new AtomicReference<>(value);
        if (value == null) {
            // Dropping the value also forgets the pending load, so the next prepare can start a
            // new one.
            pending = null;
        }
    }

    /** Starts loading in the background unless a value is cached or loading. */
    public synchronized Requester prepare() {
        // synchronized plus this check means at most one background load is started at a time from
        // prepare.
        if (getCache() == null && pending == null) {
            final FutureTask<Object> load = new FutureTask<>(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return loadIntoCache();
                }
            });
            // pending is set before the task runs, so a get arriving meanwhile waits on this load
            // instead of starting another.
            pending = load;
            new RequestTask(new BaseTask() {
                @Override
                public Object exec(Object arg) {
                    // Runs the FutureTask in the request's thread; any exception is kept in the
                    // future, so exec returns null either way.
                    load.run();
                    return null;
                }
            }).asyncRequest.execute();
        }
        return this;
    }

    public Object loadIntoCache() throws Exception {
        try {
            Object value = load(key);
            setCache(value);
            return value;
        } finally {
            // finally clears pending after success or failure, letting prepare start again.
            pending = null;
        }
    }

    /** The cached value, else the pending load's, else a new load's. */
    public Object get() throws Exception {
        Object value = getCache();
        if (value != null) {
            return value;
        }
        Future<Object> future = pending;
        if (future != null) {
            try {
                // Blocks until the load ahead finishes and returns its value.
                return future.get();
            } catch (ExecutionException e) {
                // The load ahead failed: load again.
            }
        }
        // Reached with no cache and no pending load, or after a failed load ahead; the load runs
        // in the caller's thread.
        return loadIntoCache();
    }

    public RequestTask build() {
        // The returned task calls get when it runs, so it reuses the cache or an in-flight load.
        return new RequestTask(new BaseTask() {
            @Override
            public Object exec(Object arg) throws Exception {
                return get();
            }
        });
    }
}
