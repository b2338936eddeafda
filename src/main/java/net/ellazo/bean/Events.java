/*
 * Holds the server's event list and answers lookups over it without changing it: by sequence, by
 * running state, by group and by detail-page category. Every finder walks the list in server order
 * and treats a null list as empty, giving an empty result or null. The designer group is left out
 * of the active and pending lookups, but not out of findNextEvent or findByCategory.
 */
package net.ellazo.bean;

import androidx.collection.SparseArrayCompat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The event list of /api/v1/lottery.
 */
public class Events extends RespTimestamp {

    public static final int GROUP_SLOT = 1;
    public static final int GROUP_DESIGNER = 9;

    @SerializedName("events")
    public List<Event> events;

    /** The available designer-round events by sequence, filled by EventsAction. */
    public transient SparseArrayCompat<Event> sequenceEvents;

    public Events(List<Event> events) {
        this.events = events;
    }

    /** Every event by its sequence; a later event with the same sequence wins. */
    public SparseArrayCompat<Event> getEvents() {
        // Built fresh on each call, so later changes to events show up; duplicates keep the last,
        // so sequences 3, 5, 3 keep the second 3.
        SparseArrayCompat<Event> map = new SparseArrayCompat<>();
        if (events != null) {
            for (Event e : events) {
                map.put(e.sequence, e);
            }
        }
        return map;
    }

    /** The running events outside the designer rounds. */
    public List<Event> findActiveEvents() {
        List<Event> active = new ArrayList<>();
        if (events != null) {
            for (Event e : events) {
                if (e.isAvailable() && e.group != GROUP_DESIGNER) {
                    active.add(e);
                }
            }
        }
        return active;
    }

    /** The first event outside the designer rounds that has not started yet. */
    public Event findPendingEvent() {
        if (events != null) {
            for (Event e : events) {
                // Returns the first match in list order, not the earliest start.
                if (e.status == Event.STATUS_NOT_STARTED && e.group != GROUP_DESIGNER) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The not yet started event that starts first. */
    public Event findNextEvent() {
        Event next = null;
        if (events != null) {
            for (Event e : events) {
                // Strict less-than keeps the earlier-listed event on equal start times; designer
                // events are included here.
                if (e.status == Event.STATUS_NOT_STARTED && (next == null || e.startTime < next.startTime)) {
                    next = e;
                }
            }
        }
        return next;
    }

    /** The running slot-machine event to draw, or null. */
    public Event getSlot() {
        // Walks the filtered active list, so the slot must be running and outside the designer
        // group.
        for (Event e : findActiveEvents()) {
            if (e.group == GROUP_SLOT) {
                return e;
            }
        }
        return null;
    }

    /** The detail page's cards, in the server's order. */
    public List<Event> getCards() {
        return findByCategory(app.category.SlotCategory.CARD);
    }

    /** The detail page's slot machine, or null. */
    public Event getSlotMachine() {
        return getSlot();
    }

    /** The small card a card is scratched with, or null. */
    public Event getSmallCard() {
        List<Event> small = findByCategory(app.category.SlotCategory.SMALL_CARD);
        return small.isEmpty() ? null : small.get(0);
    }

    /**
     * Matches only running events; each event's category comes from its group.
     */
    public List<Event> findByCategory(app.category.SlotCategory category) {
        List<Event> found = new ArrayList<>();
        if (events != null) {
            for (Event e : events) {
                if (e.isAvailable() && e.getCategory() == category) {
                    found.add(e);
                }
            }
        }
        return found;
    }
}
