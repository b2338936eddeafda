/*
 * Abstract unit of work: exec maps one argument to a result or throws.
 */
package common.task;

/**
 * A unit of work that takes one argument and returns its result or throws.
 */
public abstract class BaseTask {

    public abstract Object exec(Object arg) throws Exception;
}
