/*
 * Reads today's claim count for an event from the event repository, keyed by the current time and
 * the event id.
 */
package app.lucky.slots.core.main.data.store;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import dalnetro.core.data.repo.RepositoryManager;

/**
 * Today's spins of the slot events, as ClaimAction records each claimed event (per event id and
 * day).
 */
public class SpinStore {

    public final Context context;

    public SpinStore(Context context) {
        // The application context is kept, so a store held elsewhere never keeps an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The day and the number of today's claims of the event, or null when it has none today.
     * type is the event's kind (its group); ids are unique across kinds.
     */
    @Nullable
    public Pair<Long, Integer> getRecord(int type, int id) {
        return RepositoryManager.getInstance(context).getEventRepository()
                .getClaimCount(System.currentTimeMillis(), id);
    }

    /** Today's claims of the event (0 when none). */
    public int getCount(int id) {
        Pair<Long, Integer> record = getRecord(0, id);
        // Example: the record (day, 2) gives 2; a null record gives 0.
        return record != null ? record.second : 0;
    }
}
