/*
 * Runs a RequestTask through the base task runner.
 */
package framework.task;

import lib.frame.task.TaskRunner;

/**
 * The runner of a RequestTask.
 */
public class AsyncRequest extends TaskRunner {

    public AsyncRequest(RequestTask task) {
        super(task);
    }
}
