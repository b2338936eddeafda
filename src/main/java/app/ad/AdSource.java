/*
 * Wraps a mediation source for one page. bind attaches the page's host and keeps that attachment,
 * which carries the page's listener. show and getAdId go straight to the source's requester, so
 * they work without a bind. reset detaches the kept attachment once the page is done with the ad.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;

import ads.mediation.linker.MediationAdSource;
import app.ad.request.AdAttachment;
import framework.host.ActivityModule;

/**
 * A loaded reward ad as a page shows it: bind the page (then set its listener), show, and reset to
 * let go of it after the close.
 */
public class AdSource {
    public final MediationAdSource source;
    public AdAttachment attachment;

    public AdSource(MediationAdSource source) {
        this.source = source;
    }

    /** Attaches the owner (a page module) to the ad; the attachment takes the listener. */
    public AdAttachment bind(Object owner) {
        // owner must be an ActivityModule; anything else throws ClassCastException. Each bind
        // makes a new attachment and keeps only the latest one for reset.
        attachment = source.createAd(((ActivityModule) owner).host.adHost);
        return attachment;
    }

    public boolean show(Activity activity, Context context) {
        return source.asRequester().show(activity, context);
    }

    public int getAdId() {
        return source.asRequester().getAdId();
    }

    /** Detaches the page's listener. */
    public void reset() {
        // A second reset finds null here and does nothing.
        if (attachment != null) {
            attachment.detach();
            attachment = null;
        }
    }
}
