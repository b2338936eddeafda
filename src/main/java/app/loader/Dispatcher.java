/*
 * Counts work sent to one shared cached thread pool. Every runnable passed to defaultExecutor or
 * post raises pending before it is queued and lowers it when it ends, whether it returns or
 * throws.
 */
package app.loader;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared background executor. {@link #pending} counts work posted and not yet finished.
 */
public class Dispatcher {

    public static final AtomicInteger pending = new AtomicInteger();

    static final ExecutorService pool = Executors.newCachedThreadPool();

    public static final Executor defaultExecutor = new Executor() {
        @Override
        public void execute(final Runnable command) {
            // Raised before queueing, so work that is waiting for a thread is already counted.
            pending.incrementAndGet();
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        // In finally, so a runnable that throws still leaves the count balanced.
                        pending.decrementAndGet();
                    }
                }
            });
        }
    };

    /** Runs the runnable on the background executor. */
    public static void post(Runnable runnable) {
        defaultExecutor.execute(runnable);
    }
}
