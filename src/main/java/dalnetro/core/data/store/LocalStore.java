/*
 * Lazily builds a single store whose inner ClaimCounter keeps a running total in a private
 * preferences file.
 */
package dalnetro.core.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters kept on this device only.
 */
public class LocalStore {

    /**
     * volatile lets the unsynchronized first check see a fully built instance.
     */
    public static volatile LocalStore instance;

    public final SharedPreferences prefs;
    /**
     * An inner class, so the counter writes through this store's prefs.
     */
    public final ClaimCounter claimCounter;

    public LocalStore(Context context) {
        prefs = context.getSharedPreferences("dalnetro_local_store", Context.MODE_PRIVATE);
        claimCounter = new ClaimCounter();
    }

    public static LocalStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalStore.class) {
                if (instance == null) {
                    // The application context is kept; the context of later calls is ignored.
                    instance = new LocalStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ClaimCounter getClaimCounter() {
        return claimCounter;
    }

    /** The number of awards settled on this device while the server was down. */
    public class ClaimCounter {

        public synchronized void add(int count) {
            // synchronized makes the read and write one step among add calls; apply updates memory
            // at once, so get sees the new total.
            prefs.edit().putInt("local_claims", get() + count).apply();
        }

        public int get() {
            // Zero when nothing has been added yet.
            return prefs.getInt("local_claims", 0);
        }
    }
}
