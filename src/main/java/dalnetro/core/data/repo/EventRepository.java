/*
 * Persists per-event daily claim counts and a JSON list of unsettled plays in one prefixed
 * preferences file. Claim counting reads the stored day and count, drops a record from an earlier
 * day, and writes day and count plus one. All methods are synchronized on the instance, so a read
 * followed by a write in recordClaim is not interleaved with other calls on it.
 */
package dalnetro.core.data.repo;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import common.util.JsonUtils;
import common.util.Preferences;
import net.ellazo.bean.SlotInfo;

/**
 * Local records of the events: the claims of each event per day (by server time), and the plays
 * that still wait to be settled on the server.
 */
public class EventRepository {

    /**
     * Milliseconds in one day.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    public final Preferences preferences;

    public EventRepository(Context context) {
        preferences = new Preferences(context, "dalnetro_events", "event_");
    }

    /** The start of the (local) day that time falls in. */
    public static long dayStart(long time) {
        // The offset at that instant shifts UTC time to local time before the division drops the
        // time of day.
        long offset = TimeZone.getDefault().getOffset(time);
        // In UTC+8, time 20:00 UTC (72000000) plus 28800000 is 100800000; dividing by DAY and
        // multiplying back gives 86400000, and subtracting the offset gives 57600000, local
        // midnight of the next day.
        return (time + offset) / DAY * DAY - offset;
    }

    /** Counts one claim of the event on the day of timestamp; a new day starts again from one. */
    public synchronized void recordClaim(long timestamp, int id) {
        long day = dayStart(timestamp);
        // A record from another day reads as null, so the count starts again from zero and is
        // written as one.
        Pair<Long, Integer> record = getClaimCount(timestamp, id);
        int count = record != null ? record.second : 0;
        // Stored as "day,count", for example "57600000,3".
        preferences.putString("claim_" + id, day + "," + (count + 1));
    }

    /**
     * The day and the number of claims of the event on the day of now, or null when it has none
     * that day.
     */
    public synchronized Pair<Long, Integer> getClaimCount(long now, int id) {
        String record = preferences.getString("claim_" + id, null);
        if (record == null) {
            return null;
        }
        String[] parts = record.split(",");
        long day = Long.parseLong(parts[0]);
        // A record left from an earlier day counts as none for today, without being removed.
        if (day != dayStart(now)) {
            return null;
        }
        return new Pair<>(day, Integer.parseInt(parts[1]));
    }

    /** The plays still to be settled, oldest first; empty when there are none. */
    public synchronized List<SlotInfo> getPendingSettlements() {
        // The anonymous TypeToken subclass keeps the generic element type; a missing entry is null
        // text, which fromJson turns into null.
        List<SlotInfo> list = JsonUtils.fromJson(preferences.getString("pending_settlements", null),
                new TypeToken<ArrayList<SlotInfo>>() {
                }.getType());
        // A fresh mutable list is returned when nothing is stored, so callers never get null.
        return list != null ? list : new ArrayList<SlotInfo>();
    }

    /** Replaces the pending plays; null clears them. */
    public synchronized void setPendingSettlements(List<SlotInfo> settlements) {
        // SharedPreferences treats putString with a null value as removing the key.
        preferences.putString("pending_settlements", settlements == null ? null : JsonUtils.toJson(settlements));
    }
}
