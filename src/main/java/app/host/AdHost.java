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
    public boolean destroyed;

    /** Adds the listener; on a host that is already destroyed it runs at once. */
    public void addDestroyListener(AdDestroyListener listener) {
        if (destroyed) {
            listener.destroy();
            return;
        }
        if (!destroyListeners.contains(listener)) {
            destroyListeners.add(listener);
        }
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        for (AdDestroyListener listener : new ArrayList<>(destroyListeners)) {
            listener.destroy();
        }
        destroyListeners.clear();
    }
}
