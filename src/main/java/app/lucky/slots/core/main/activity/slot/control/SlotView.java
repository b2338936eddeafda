/*
 * Animates three symbol reels, then shows the slot's reward text. start clears any earlier run,
 * marks the slot as rolling, begins a 100 ms frame loop and schedules a landing. stop ends the
 * loop, shows the award content and notifies the listener. reset clears everything without
 * notifying anyone.
 */
package app.lucky.slots.core.main.activity.slot.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.WinAward;

/**
 * The slot's reels. spin and show roll them and land on the slot's reward (spin for longer, and
 * stop lands at once); on landing the listener is told.
 */
public class SlotView extends TextView {

    public static final long SPIN_MILLIS = 3000;
    public static final long SHOW_MILLIS = 1500;
    public static final long FRAME_MILLIS = 100;
    /**
     * Example frame 1: indices 1, 3 and 0 give "BAR * 7".
     */
    public static final String[] SYMBOLS = {"7", "BAR", "$", "*", "+"};

    public interface Listener {
        void onLanded(SlotInfo slot);
    }

    public Listener listener;
    /** The slot the reels roll to, while they roll. */
    public SlotInfo rolling;
    public int frame;

    public final Runnable roll = new Runnable() {
        @Override
        public void run() {
            frame++;
            setText(SYMBOLS[frame % SYMBOLS.length] + " " + SYMBOLS[(frame + 2) % SYMBOLS.length] + " "
                    + SYMBOLS[(frame + 4) % SYMBOLS.length]);
            // The roll reposts itself every frame until reset removes it.
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public final Runnable land = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public SlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void spin(SlotInfo slot) {
        start(slot, SPIN_MILLIS);
    }

    public void show(SlotInfo slot) {
        start(slot, SHOW_MILLIS);
    }

    public void start(SlotInfo slot, long millis) {
        // Cancels any previous roll and landing, so overlapping calls do not double the frame
        // loop.
        reset();
        rolling = slot;
        roll.run();
        postDelayed(land, millis);
    }

    public boolean isSpinning() {
        return rolling != null;
    }

    /** Lands the rolling reels on their slot's reward now. */
    public void stop() {
        SlotInfo slot = rolling;
        if (slot == null) {
            return;
        }
        // reset clears rolling before the listener runs, so the listener sees the reels as stopped
        // and may start a new spin.
        reset();
        WinAward award = slot.getRewardInfo();
        // A slot without reward info lands on empty text.
        setText(award == null ? "" : award.content);
        if (listener != null) {
            listener.onLanded(slot);
        }
    }

    /** Clears the reels without landing. */
    public void reset() {
        removeCallbacks(roll);
        removeCallbacks(land);
        rolling = null;
        setText("");
    }
}
