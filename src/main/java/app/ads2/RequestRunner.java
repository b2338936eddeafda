/*
 * Runnable that starts the A/B handler's HTTP request when run, so the request can be handed to a
 * dispatcher or executor.
 */
package app.ads2;

public class RequestRunner implements Runnable {
    public final AbTestManager.AbTestHandler loader;
    public RequestRunner(AbTestManager.AbTestHandler loader) {
        this.loader = loader;
    }
    @Override public void run() {
        loader.startRequest();
    }
}
