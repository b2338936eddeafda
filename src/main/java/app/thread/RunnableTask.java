package app.thread;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;

/**
 * Runs a runnable either on MainThread's shared executor or on a new thread. Set usePool and
 * threadName before calling execute.
 */
public class RunnableTask {
    public boolean usePool = false;
    public Runnable runnable = null;
    public String threadName = null;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    public void execute() {
        boolean submitted = false;
        if (usePool) {
            Runnable task = this.runnable;
            ExecutorService executorService = MainThread.executor;
            // The pool is used only when both the executor and the runnable are non-null.
            submitted = executorService != null && task != null;
            if (submitted) {
                executorService.execute(task);
            }
        }
        // Falls back to a dedicated thread when the shared executor could not take the task
        if (!submitted) {
            Thread thread = new Thread(this.runnable);
            if (!TextUtils.isEmpty(this.threadName)) {
                thread.setName(this.threadName);
            }
            thread.start();
        }
    }
}
