/*
 * Fans requester events out to a listener list built fresh for each event: the requester's
 * adRecord comes first when it is a listener, then each attachment's listener in attach order.
 * Attachments sit in a copy-on-write list, so a listener can detach while an event is going out
 * without breaking the loop. onShown also reports the show on the requester before any listener
 * hears it.
 */
package app.ad.request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a requester's events to the listeners of its attachments, and to its adRecord when that is
 * a listener too. A shown ad is reported to the ad SDK first.
 */
public class AdLoadDispatcher {
    public final List<AdAttachment> attachments = new CopyOnWriteArrayList<>();

    public void add(AdAttachment attachment) {
        attachments.add(attachment);
    }

    public void remove(AdAttachment attachment) {
        attachments.remove(attachment);
    }

    public void clearAll() {
        attachments.clear();
    }

    List<AdRequester.AdListener> listeners(AdRequester req) {
        List<AdRequester.AdListener> list = new ArrayList<>();
        if (req.adRecord instanceof AdRequester.AdListener) {
            list.add((AdRequester.AdListener) req.adRecord);
        }
        for (AdAttachment attachment : attachments) {
            // An attachment with no listener yet is skipped, so an attach made before setListener
            // receives nothing.
            if (attachment.listener != null) list.add(attachment.listener);
        }
        return list;
    }

    public void onLoaded(AdRequester req) {
        for (AdRequester.AdListener listener : listeners(req)) listener.onLoaded(req);
    }

    public void onError(AdRequester req, int errCode) {
        for (AdRequester.AdListener listener : listeners(req)) listener.onError(req, errCode);
    }

    public void onShown(AdRequester req) {
        req.reportShow();
        AdWrapper wrapper = req.getCurrentAd();
        for (AdRequester.AdListener listener : listeners(req)) {
            listener.onShown(req);
            // For each listener, onShow follows onShown and comes only when the requester has a
            // current ad.
            if (wrapper != null) listener.onShow(req, wrapper);
        }
    }

    public void onClicked(AdRequester req) {
        for (AdRequester.AdListener listener : listeners(req)) listener.onClicked(req);
    }

    public void onRewarded(AdRequester req) {
        for (AdRequester.AdListener listener : listeners(req)) listener.onRewarded(req);
    }

    public void onClosed(AdRequester req) {
        for (AdRequester.AdListener listener : listeners(req)) listener.onClosed(req);
    }

    public void onDestroyed(AdRequester req) {
        for (AdRequester.AdListener listener : listeners(req)) listener.onDestroyed(req);
    }
}
