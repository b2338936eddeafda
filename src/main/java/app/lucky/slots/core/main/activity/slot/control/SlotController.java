/*
 * Connects the action button and the reels to a state holder's current state. Button taps,
 * count-down ends and reel landings each call the matching method on that state. A tap can also
 * land spinning reels at once.
 */
package app.lucky.slots.core.main.activity.slot.control;

import android.view.View;

import app.util.AdStateHolder;
import frame.core.component.BaseComponent;
import net.ellazo.bean.SlotInfo;
import slot.state.SlotState;

/**
 * The slot page's reels and action button. Taps, landings and the end of a count-down go to the
 * page's current state; a tap that the spinning state takes as a stop (it makes the button not
 * clickable) lands the reels.
 */
public class SlotController extends BaseComponent implements SlotView.Listener, View.OnClickListener {

    public final ActionButton actionButton;
    public final SlotView slotView;
    /** The page's entrance: the scene it was opened for. */
    public final String entrance;
    /**
     * Must be set before the first tap, count-down end or landing, since every handler
     * dereferences it.
     */
    public AdStateHolder<SlotState> machine;

    public SlotController(ActionButton actionButton, SlotView slotView, String entrance) {
        this.actionButton = actionButton;
        this.slotView = slotView;
        this.entrance = entrance;
        actionButton.setOnClickListener(this);
        actionButton.countDownListener = new Runnable() {
            @Override
            public void run() {
                machine.current.onCountDownFinished();
            }
        };
        slotView.listener = this;
    }

    @Override
    public void onClick(View v) {
        // The state acts first; the stop check afterwards reads the clickable flag the state may
        // have just changed.
        machine.current.onActionClick();
        if (slotView.isSpinning() && !actionButton.isClickable()) {
            // Landing calls onLanded, which passes the slot to onSpinFinished.
            slotView.stop();
        }
    }

    @Override
    public void onLanded(SlotInfo slot) {
        machine.current.onSpinFinished(slot);
    }

    /** Clears the reels and stops a count-down. */
    public void reset() {
        slotView.reset();
        actionButton.cancelCountDown();
    }

    public String getEntrance() {
        return entrance;
    }
}
