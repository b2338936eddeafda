/*
 * Keeps the detail page's spin button to one outstanding play request at a time. A spin sets
 * waiting and asks the presenter for a play. Nothing in this class clears the flag, so spins stay
 * ignored until other code resets it. The player built in the constructor is handed this strategy
 * and reaches the view, presenter and flag through its public fields.
 */
package app.slot.detail.view.item;

import android.app.Activity;

import app.slot.detail.view.DetailPresenter;
import app.slot.detail.view.DetailView;
import framework.host.ActivityHost;

/**
 * The slot machine of the detail page: a spin asks the presenter for a play (the view then starts
 * the slot with it), and the player plays it.
 */
public class SlotStrategy {
    public final DetailView view;
    public final DetailPresenter presenter;
    public final Activity activity;
    public final ActivityHost host;
    public final SlotPlayer player;
    /** True from a spin until its play arrives; further spins are ignored meanwhile. */
    public boolean waiting;

    public SlotStrategy(DetailView view, DetailPresenter presenter, Activity activity, ActivityHost host) {
        this.view = view;
        this.presenter = presenter;
        this.activity = activity;
        this.host = host;
        this.player = new SlotPlayer(this);
    }

    /** The spin button: requests a play unless one is awaited (while one plays, the page is locked). */
    public void spin() {
        if (waiting) {
            return;
        }
        // Set before the request, so a second tap on the same thread, even one arriving while
        // requestRaffle runs, returns at the check above.
        waiting = true;
        presenter.requestRaffle();
    }
}
