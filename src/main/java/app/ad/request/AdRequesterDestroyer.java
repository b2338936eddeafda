/*
 * Moves its requester's state machine to AdDestroyedState when destroy is called; a requester
 * already destroyed is left alone, so repeated calls switch only once.
 */
package app.ad.request;

import app.ad.lifecycle.AdDestroyListener;
import app.util.AdLogger;

public class AdRequesterDestroyer extends AdDestroyListener {
    public final AdRequester requester;

    public AdRequesterDestroyer(AdRequester requester) {
        this.requester = requester;
    }

    @Override
    public void destroy() {
        AdState state = this.requester.stateHolder.current;
        AdLogger.i(state.tag, "destroy: ");
        if (!(state instanceof AdDestroyedState)) {
            state.machine.switchTo(AdDestroyedState.class, null);
        }
    }
}
