/*
 * Reads the refresh counts saved for one round from a string set in prefs. The round's timestamp
 * entry gates the whole set. Each other "a:b" entry becomes a category-to-count pair.
 */
package app.data.local;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.Set;

import framework.util.Prefs;

/**
 * The detail page's refreshes by reward ad, counted per category for one round (timestamp). Saved
 * as a string set: "timestamp:<round>" and "<category ordinal>:<count>".
 */
public class RefreshData {
    public final Prefs prefs;

    public RefreshData(Context context) {
        prefs = new Prefs(context, "dalnetro_refresh_data", "refresh_");
    }

    /** The counts of the round; empty when the saved ones are of another round. */
    public SparseIntArray getRecords(long timestamp) {
        SparseIntArray records = new SparseIntArray();
        Set<String> set = prefs.preferences.getStringSet(prefs.getKey("lottery_refresh_records"), null);
        // Example: the set {"timestamp:5", "2:3"} read with timestamp 5 gives {2→3}; read with
        // timestamp 6 it gives an empty array.
        if (set == null || !set.contains("timestamp:" + timestamp)) {
            return records;
        }
        for (String item : set) {
            String[] parts = item.split(":");
            // Entries without exactly one colon are skipped; the round marker is excluded so that
            // it is not parsed as a category.
            if (parts.length == 2 && !"timestamp".equals(parts[0])) {
                records.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
        }
        return records;
    }
}
