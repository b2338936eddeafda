/*
 * Final state: it destroys any ad the loaded state holds, tells every listener, and then clears
 * the requester.
 */
package app.ad.request;

import app.util.AdLogger;

/** The end: the loaded ad is destroyed, the attachments are told and dropped; nothing loads again. */
public class AdDestroyedState extends AdState {
    @Override
    public void onStart(Object arg) {
        AdLogger.i(tag, "onStart: 销毁 requester");
        AdLoadedState loaded = (AdLoadedState) machine.states.get(AdLoadedState.class);
        if (loaded != null) {
            loaded.destroyAd();
        }
        // The listeners hear onDestroyed before the requester is cleared.
        requester.dispatcher.onDestroyed(requester);
        requester.clear();
    }
}
