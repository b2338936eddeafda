/*
 * Adapts a Call to a LoadTask, so the call's result or exception becomes the task's Result.
 */
package app.loader;

/** A {@link LoadTask} that runs a {@link Call}. */
public class CallTask extends LoadTask {

    public final Call source;

    public CallTask(Call source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object load(Object arg) throws Exception {
        return source.call(arg);
    }
}
