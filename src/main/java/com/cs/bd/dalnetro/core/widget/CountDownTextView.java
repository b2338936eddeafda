/*
 * The tick runnable redraws the text and reposts itself each second until endTime passes. start
 * sets endTime and runs the first tick at once, and reset clears running and the queued tick.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import frame.core.state.listener.AdCallback;

/**
 * Shows the time left as hh:mm:ss, once a second; at zero it tells the complete callback.
 */
public class CountDownTextView extends TextView {
    public long endTime;
    public boolean running;
    public AdCallback<CountDownTextView> completeCallback;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that is already running when reset is called still stops here.
            if (!running) {
                return;
            }
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                running = false;
                if (completeCallback != null) {
                    completeCallback.call(CountDownTextView.this);
                }
                return;
            }
            // Rounds up, so 1500 ms left shows 00:00:02 and 3661000 ms shows 01:01:01.
            long s = (left + 999) / 1000;
            setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompleteCallback(AdCallback<CountDownTextView> callback) {
        this.completeCallback = callback;
    }

    public void start(long millis) {
        // A zero or negative length completes on the first tick, calling the callback at once.
        endTime = System.currentTimeMillis() + millis;
        running = true;
        // Drops a pending tick so a restart never leaves two loops posting.
        removeCallbacks(tick);
        tick.run();
    }

    public void reset() {
        running = false;
        removeCallbacks(tick);
    }
}
