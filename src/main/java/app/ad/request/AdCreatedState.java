/*
 * Idle starting state: canPrepare switches to ReadyState, which starts the load, and then reports
 * true.
 */
package app.ad.request;

/** Nothing loaded and nothing loading: prepare starts a load. */
public class AdCreatedState extends AdState {
    @Override
    public boolean canPrepare() {
        machine.switchTo(ReadyState.class, null);
        return true;
    }
}
