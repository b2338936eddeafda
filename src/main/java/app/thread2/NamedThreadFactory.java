/*
 * Supplies the cached pool with NamedThread instances, one per requested thread.
 */
package app.thread2;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new NamedThread(runnable);
    }
}
