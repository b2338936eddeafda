/*
 * Static factory returning a new StatEvent builder for the given event name.
 */
package host.stats;

import android.content.Context;

public class StatEvents {
    public static StatEvent.Builder create(Context context, String event) {
        return new StatEvent.Builder(context, event);
    }
}
