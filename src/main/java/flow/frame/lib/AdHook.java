/*
 * Holds an optional global hook; getInstance returns null until something assigns instance.
 */
package flow.frame.lib;

import app.ads2.AdHookProvider;

/** The hook an embedding environment may install for the requesters; none by default. */
public class AdHook extends AdHookProvider.Adapter {
    public static volatile AdHook instance;

    public static AdHook getInstance() {
        return instance;
    }
}
