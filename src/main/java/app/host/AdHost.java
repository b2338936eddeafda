/*
 * Collects destroy listeners for an owner and runs each of them once when the owner is destroyed.
 */
package app.host;

import java.util.ArrayList;
import java.util.List;

import app.ad.lifecycle.AdDestroyListener;

/**
 * A screen (or other owner) that requesters attach to: when it is destroyed, every destroy
 * listener added to it runs once.
 */
public class AdHost {
    public final List<AdDestroyListener> destroyListeners = new ArrayList<>();

    public void addDestroyListener(AdDestroyListener listener) {
        destroyListeners.add(listener);
    }

    public void destroy() {
        // The list is copied and cleared before the loop, so listeners that add or remove others
        // while running do not disturb this pass. A second destroy runs only listeners added after
        // the first.
        List<AdDestroyListener> listeners = new ArrayList<>(destroyListeners);
        destroyListeners.clear();
        for (AdDestroyListener listener : listeners) {
            listener.destroy();
        }
    }
}
