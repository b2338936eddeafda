/*
 * Hook interface with no methods; NOOP is one shared, empty Adapter instance.
 */
package app.ads2;

/** A hook the running environment may give the requesters; {@link #NOOP} when there is none. */
public interface AdHookProvider {
    AdHookProvider NOOP = new Adapter();

    class Adapter implements AdHookProvider {
    }
}
