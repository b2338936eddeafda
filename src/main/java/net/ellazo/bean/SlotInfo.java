/*
 * Gson-mapped play whose accessors read the first event or first award, returning null when that
 * list is null or empty. isValid chains its checks in order: a positive play id, a lottery
 * present, a valid lottery id, then at least one award with every award supported. withPoint
 * derives a claim copy whose first award is changed.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A play drawn by POST /api/v1/lottery: its id, lottery and awards. events / eventIds are the
 * events it was drawn for, set by RaffleAction so a later claim can record them.
 */
public class SlotInfo extends RespTimestamp {

    @SerializedName("play_id")
    public long play_id;

    @SerializedName("lottery")
    public LotteryResult lottery;

    @SerializedName("awards")
    public List<WinAward> awards;

    @SerializedName("events")
    public List<Event> events;

    @SerializedName("event_ids")
    public int[] eventIds;

    public boolean hasLottery() {
        return lottery != null;
    }

    public LotteryResult getLottery() {
        return lottery;
    }

    /** Server time of the answer this play came in. */
    public long getServerTime() {
        return timestamp;
    }

    /** The first event the play was drawn for, or null. */
    public Event getEvent() {
        return events == null || events.isEmpty() ? null : events.get(0);
    }

    /**
     * Same lookup as getEvent, as are getConfig and getSpinInfo.
     */
    public Event getSlot() {
        return getEvent();
    }

    public Event getConfig() {
        return getEvent();
    }

    public Event getSpinInfo() {
        return getEvent();
    }

    /** The first award, or null. */
    public WinAward getReward() {
        return awards == null || awards.isEmpty() ? null : awards.get(0);
    }

    public WinAward getRewardInfo() {
        return getReward();
    }

    /** True when the play has awards and every one is supported. */
    public boolean isSupported() {
        if (awards == null || awards.isEmpty()) {
            return false;
        }
        for (WinAward award : awards) {
            // One null or unsupported award fails the whole play.
            if (award == null || !award.isSupported()) {
                return false;
            }
        }
        return true;
    }

    /** A drawn play of a valid lottery with supported awards. */
    public boolean isValid() {
        // Play_id 7 with lottery_id 2 and one point award "50" is valid; lottery_id 0 or an empty
        // award list is not.
        return play_id > 0 && hasLottery() && lottery.isValid() && isSupported();
    }

    /** A copy of this play whose first award is the given point amount (the detail page's claim). */
    public SlotInfo withPoint(int point) {
        // Copies through toString and JsonUtils.fromJson, then sets events and eventIds from this
        // play, so the copy shares the same list and array.
        SlotInfo copy = common.util.JsonUtils.fromJson(toString(), SlotInfo.class);
        copy.events = events;
        copy.eventIds = eventIds;
        if (copy.getRewardInfo() != null) {
            copy.getRewardInfo().content = String.valueOf(point);
        }
        return copy;
    }
}
