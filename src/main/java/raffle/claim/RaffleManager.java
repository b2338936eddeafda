/*
 * Process-wide singleton that holds a cached loader for the events list and sends raffle or claim
 * requests for chosen event sequences. claimRaffle maps each requested sequence to a loaded event,
 * then sends either a single claim or a draw followed by a claim. Every outcome, failures
 * included, comes back as a RaffleResult. Server error 10001 also clears the loader's cache.
 */
package raffle.claim;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import app.action.ActionException;
import app.action.ClaimAction;
import app.action.EventsAction;
import app.action.RaffleAction;

import app.loader.CachedLoader;
import app.loader.task.DataLoader;

import common.log.Logger;

import net.ellazo.ClaimStep;
import net.ellazo.bean.Event;
import net.ellazo.bean.Events;
import net.ellazo.bean.SlotInfo;

import java.util.LinkedList;
import java.util.List;

public class RaffleManager {

    public static volatile RaffleManager instance;
    public final DataLoader<Events> helper;
    public final CachedLoader<Void, Events> loader;

    public RaffleManager(Context context) {
        context = context.getApplicationContext();
        EventsAction action = new EventsAction(true);
        ClaimStep request = new ClaimStep(action);
        // The lambda passed with the request is true only for a non-empty events list.
        loader = new CachedLoader<Void, Events>(request, (Events arg) -> arg.getEvents().size() > 0);
        helper = new DataLoader<>("CustomEventHelper", loader);
    }

    /**
     * Double-checked locking creates a single instance even when first calls arrive at once;
     * volatile publishes it to other threads.
     */
    public static RaffleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RaffleManager.class) {
                if (instance == null) {
                    instance = new RaffleManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A request is sent only if every sequence maps to an existing event. allChance picks
     * ClaimAction, otherwise RaffleAction; either way the drawn play is claimed, so its award
     * reaches the balance.
     */
    public final RaffleResult claimRaffle(final int[] sequences, @Nullable Events events, boolean allChance) {
        if (events == null) {
            return new RaffleResult(sequences, "Bad network or no data", null, null);
        }
        List<Event> eventList = new LinkedList<>();
        SparseArrayCompat<Event> existItems = events.getEvents();
        // Sequences missing from events are skipped, so the size check below catches them.
        // Example: for sequences {3, 7} with only 3 loaded, the list size is 1, not 2, and an
        // error result is returned.
        for (int sequence : sequences) {
            Event item = existItems.get(sequence);
            if (item != null) {
                eventList.add(item);
            }
        }
        final int requestCount = sequences.length;
        if (eventList.size() != requestCount) {
            return new RaffleResult(sequences, "Event for specified sequence does not exist", null, null);
        }
        final int[] ids = new int[requestCount];
        for (int i = 0; i < eventList.size(); i++) {
            ids[i] = eventList.get(i).id;
        }
        SlotInfo resp = null;
        // An empty sequences array passes the size check (0 equals 0) and reaches this point, so
        // it returns null rather than a RaffleResult.
        if (requestCount <= 0) {
            return null;
        }
        try {
            if (allChance) {
                resp = new ClaimAction(true, ids).fetch();
            } else {
                resp = new RaffleAction(true, ids).fetch();
                // The draw's SlotInfo is passed straight to the claim, and the claim's response
                // replaces it.
                resp = new ClaimAction(resp).fetch();
            }
        } catch (Exception e) {
            resp = null;
            Logger.logException("CustomEventHelper", "raffle: ", e);
            if (e instanceof ActionException) {
                ActionException apiException = (ActionException) e;
                // Code 10001 empties the loader's cache and passes null to the helper before the
                // error result is returned.
                if (apiException.mErr == 10001) {
                    loader.cache.set(null);
                    helper.tryConsume(null);
                }
                return new RaffleResult(sequences, "There is a problem with the lottery. See the error code for details.", null, null, apiException.mErr);
            }
        }
        // Also reached when fetch throws something other than ActionException, because resp is
        // then null, even after a draw whose claim failed.
        if (resp == null) {
            return new RaffleResult(sequences, "Raffle failed due to server error", null, null);
        }
        // On success the result carries the matched events in request order and the final server
        // response.
        return new RaffleResult(sequences, "Claim successfully", eventList.toArray(new Event[0]), resp);
    }
}
