/*
 * Threads for the shared pool, named commonThread-1, commonThread-2 and so on, counting how many
 * were created and how many are running.
 */
package app.thread2;

import java.util.concurrent.atomic.AtomicInteger;

public class NamedThread extends Thread {
    public static final AtomicInteger createdCount = new AtomicInteger();
    public static final AtomicInteger activeCount = new AtomicInteger();

    public NamedThread(Runnable runnable) {
        super(runnable, new StringBuilder("commonThread").append("-").append(createdCount.incrementAndGet()).toString());
        setUncaughtExceptionHandler(new UncaughtHandler(this));
    }

    @Override
    public void run() {
        try {
            activeCount.incrementAndGet();
            super.run();
        } finally {
            // Decrementing in finally keeps activeCount right when the task throws.
            activeCount.decrementAndGet();
        }
    }
}
