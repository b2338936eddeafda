/*
 * Wraps the presenter's requestRaffle in an AdCallback, so a view can offer a retry without
 * knowing the presenter; the argument passed to onCall is ignored.
 */
package app.slot.detail.view;

import framework.util.callback.AdCallback;

/**
 * Retry action: each call starts a new raffle request.
 */
public class RaffleRetryCallback implements AdCallback {
    public final SlotDetailPresenter presenter;

    public RaffleRetryCallback(SlotDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCall(Object o) {
        presenter.requestRaffle();
    }
}
