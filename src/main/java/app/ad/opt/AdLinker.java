/*
 * Holds one platform ad object and the session of its load, and forwards each platform callback to
 * that session; an event is dropped when no session is bound. init resets first, so loaded and
 * shown never carry over from the previous ad. The shown flag gates notifyClosed, so only the
 * first close after a show reaches the session.
 */
package app.ad.opt;

import app.ads2.AdSession;
import app.util.AdLogger;

/**
 * Bridges one platform's callbacks to the session of the load in progress: each notify method
 * passes the event on with the bound ad object.
 */
public class AdLinker {
    public final String tag;
    public Object adObject;
    public AdSession session;
    public boolean loaded;
    public boolean shown;

    public AdLinker(String tag) {
        this.tag = tag;
    }

    public void reset() {
        adObject = null;
        session = null;
        loaded = false;
        shown = false;
    }

    public void init(Object adObject, AdSession session) {
        reset();
        this.adObject = adObject;
        this.session = session;
    }

    public void notifyLoaded() {
        AdLogger.d(tag, "notifyLoaded: ", adObject);
        loaded = true;
        if (session != null) session.onLoaded(adObject);
    }

    public void notifyError(int code) {
        AdLogger.d(tag, "notifyError: ", code);
        if (session != null) session.onError(code);
    }

    public void notifyShown() {
        shown = true;
        if (session != null) session.onShown(adObject);
    }

    public void notifyClicked() {
        if (session != null) session.onClicked(adObject);
    }

    /** Reports the close once per show. */
    public void notifyClosed() {
        // A close with no show before it is dropped, and so is a second close, such as the
        // activity-destroy close that follows the platform's own.
        if (!shown) return;
        shown = false;
        if (session != null) session.onClosed(adObject);
    }

    public void notifyRewarded() {
        if (session != null) session.onRewarded(adObject);
    }
}
