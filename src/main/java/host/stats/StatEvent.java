/*
 * Holds an event name, an optional position and the upload context, flattened to one text record.
 */
package host.stats;

import android.content.Context;

/** One statistics event of the ad framework. */
public class StatEvent {

    public static class Builder {
        public final Context context;
        public final String event;
        public String position;

        public Builder(Context context, String event) {
            this.context = context;
            this.event = event;
        }

        /** The record as uploaded: "event||position". */
        public String build() {
            // A null position yields an empty tail, so event "open" becomes "open||".
            return event + "||" + (position == null ? "" : position);
        }
    }
}
