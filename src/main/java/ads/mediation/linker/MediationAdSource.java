/*
 * Declares what a mediation ad source offers a screen: a requester view, its tag, cache and show
 * state, and createAd to attach a host that receives the requester's events.
 */
package ads.mediation.linker;

import app.ad.request.AdAttachment;
import app.ad.request.AdRequester;
import app.host.AdHost;

/** A mediation requester as the DalneTro screens use it. */
public interface MediationAdSource {
    /** Whether the loaded ad has been shown. */
    boolean isShowing();

    boolean isCached();

    AdRequester asRequester();

    String getTag();

    /** Attaches the host; set a listener on the attachment to get the requester's events. */
    AdAttachment createAd(AdHost host);

    boolean isCacheValid();
}
