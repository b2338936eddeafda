/*
 * Animates a play on the slot row's reels through a main-thread Handler, then passes the result
 * on. play locks the view and posts a runnable that reposts itself every FRAME_MILLIS. After the
 * last frame it writes the award, unlocks the view and calls onRaffle, so the presenter learns the
 * result only after the animation. The adapter must have set reels by binding the slot row before
 * play runs.
 */
package app.slot.detail.view.item;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import net.ellazo.bean.SlotInfo;

/**
 * Plays a drawn play on the slot machine: the reels roll for PLAY_MILLIS with the page locked,
 * stop on the award, and the presenter gets the result.
 */
public class SlotPlayer {
    public static final long PLAY_MILLIS = 2000;
    public static final long FRAME_MILLIS = 100;
    public static final String SYMBOLS = "7$*#@";

    public final SlotStrategy strategy;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The reels of the slot machine item, set when it is bound. */
    public TextView reels;

    public SlotPlayer(SlotStrategy strategy) {
        this.strategy = strategy;
    }

    public void play(final SlotInfo info) {
        strategy.view.setLocked(true);
        handler.post(new Runnable() {
            int frame;

            @Override
            public void run() {
                // frame is compared before it is incremented. With 2000 / 100 = 20, runs 1 to 20
                // show symbols and run 21 shows the award, about 2000 ms after the first run.
                if (frame++ < PLAY_MILLIS / FRAME_MILLIS) {
                    // All three reels show the same symbol, cycling by frame: frame 1 gives $ and
                    // frame 5 gives 7.
                    char c = SYMBOLS.charAt(frame % SYMBOLS.length());
                    reels.setText(new String(new char[]{c, c, c}));
                    handler.postDelayed(this, FRAME_MILLIS);
                    return;
                }
                reels.setText(info.getRewardInfo().content);
                strategy.view.setLocked(false);
                strategy.presenter.onRaffle(info);
            }
        });
    }
}
