/*
 * Truncates a timestamp to local midnight with a Calendar.
 */
package common.time;

import java.util.Calendar;

/** Day arithmetic in the device's time zone. */
public class TimeUtils {

    /** The start (00:00:00.000, local time) of the day the time falls in. */
    public static long getDayStart(long time) {
        // Calendar.getInstance uses the default time zone, so the result follows the device's zone
        // setting.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
