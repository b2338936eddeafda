/*
 * Callback that a host runs when it is destroyed; AdAttachment uses one to detach itself.
 */
package app.ad.lifecycle;

/** Runs when the host it was added to is destroyed. */
public abstract class AdDestroyListener {
    public abstract void destroy();
}
