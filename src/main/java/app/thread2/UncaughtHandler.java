/*
 * Serves as the uncaught-exception handler each NamedThread installs on itself; it reads the
 * failing thread's name.
 */
package app.thread2;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public UncaughtHandler(NamedThread thread) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String name = thread.getName();
    }
}
