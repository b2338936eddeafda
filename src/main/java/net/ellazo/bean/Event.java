/*
 * Gson-mapped lottery event with its status, group and start time; the accessors derive
 * availability, type, round timestamp and detail-page category from those fields.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

/**
 * One lottery event of /api/v1/lottery. Events are looked up by sequence; group 1 holds the slot
 * machine, group 9 the designer rounds.
 */
public class Event extends ServiceConfig {

    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_RUNNING = 1;

    @SerializedName("id")
    public int id;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("group")
    public int group;

    @SerializedName("name")
    public String name;

    /** How many times a day a user may claim this event. */
    @SerializedName("count_limitation")
    public int countLimitation;

    @SerializedName("status")
    public int status;

    @SerializedName("start_time")
    public long startTime;

    /**
     * Only status 1 counts; a not-started event (0) or any other status is unavailable.
     */
    public boolean isAvailable() {
        return status == STATUS_RUNNING;
    }

    /** The event's kind: its group. */
    public int getType() {
        return group;
    }

    /** The start of the event's round; the detail page counts its refreshes per round. */
    public long getTimestamp() {
        return startTime;
    }

    /** What the event is on the detail page. */
    public app.category.SlotCategory getCategory() {
        // The category is looked up from the group on each call.
        return app.category.SlotCategory.of(group);
    }
}
