/*
 * Shows a count-down on the button. tick computes the time left from elapsedRealtime, so changes
 * to the wall clock do not affect it, formats it in whole seconds rounded up, and reposts itself.
 * When the time reaches zero it calls countDownListener once and stops.
 */
package app.lucky.slots.core.main.activity.slot.control;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * The slot page's action button. While it counts down (startCountDown) it shows the time left
 * as HH:MM:SS and, when the time is up, tells its listener.
 */
public class ActionButton extends TextView {

    /**
     * Must be set before a count-down ends; tick calls it without a null check.
     */
    public Runnable countDownListener;
    public long countDownEnd;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = countDownEnd - SystemClock.elapsedRealtime();
            if (left <= 0) {
                countDownListener.run();
                return;
            }
            // Rounded up, so the display never shows 00:00:00 while time is left. Example: 61500
            // ms gives 62 s, which shows as "00:01:02", and the next tick is in 1000 ms. 400 ms
            // shows "00:00:01" and ticks again in 400 ms.
            long seconds = (left + 999) / 1000;
            setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            postDelayed(this, Math.min(left, 1000));
        }
    };

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down the given milliseconds. */
    public void startCountDown(long millis) {
        // Cancelling first keeps a single tick chain; starting again replaces the old end time.
        cancelCountDown();
        countDownEnd = SystemClock.elapsedRealtime() + millis;
        // Run at once, so the text appears without a one-second delay; millis of zero or less
        // calls the listener immediately.
        tick.run();
    }

    public void cancelCountDown() {
        removeCallbacks(tick);
    }
}
