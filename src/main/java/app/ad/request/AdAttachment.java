/*
 * Links one host to a requester. The host's destroy listener detaches the link, and the dispatcher
 * hands events to its listener for as long as it sits in the requester's list.
 */
package app.ad.request;

import app.ad.lifecycle.AdDestroyListener;
import app.host.AdHost;

/**
 * One host's link to a requester: its listener gets the requester's events until it is detached
 * or the host is destroyed.
 */
public class AdAttachment {
    public final AdRequester requester;
    public AdRequester.AdListener listener;

    public AdAttachment(AdHost host, AdRequester requester) {
        this.requester = requester;
        // The attachment is not added to the dispatcher here; detach only removes it, and removing
        // it twice does nothing.
        host.addDestroyListener(new AdDestroyListener() {
            @Override
            public void destroy() {
                detach();
            }
        });
    }

    public AdAttachment setListener(AdRequester.AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void detach() {
        requester.dispatcher.remove(this);
    }
}
