package app.ad.request;

import app.host.AdHost;

/** One host's link to a requester: its listener gets the requester's events until detached. */
public class AdAttachment {
    public final AdHost host;
    public final AdRequester requester;
    public AdRequester.AdListener listener;

    public AdAttachment(AdHost host, AdRequester requester) {
        this.host = host;
        this.requester = requester;
    }

    public AdAttachment setListener(AdRequester.AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void detach() {
        requester.dispatcher.remove(this);
    }
}
