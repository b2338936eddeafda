/*
 * A SimpleAdRequester exposed as a MediationAdSource with no caching: isCached is false and there
 * is no cache validity check of its own. isShowing reads the same ONCE_SHOW extra as
 * CachedMediationAd, and createAd attaches the host through the base requester.
 */
package ads.mediation.linker;

import android.content.Context;

import app.ad.opt.AdOptBase;
import app.ad.request.AdAttachment;
import app.ad.request.AdLoadedState;
import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ad.request.SimpleAdRequester;
import app.ads2.AdSource;
import app.host.AdHost;
import common.util.AdOptUtil;

public class DirectMediationAd extends SimpleAdRequester implements MediationAdSource {

    public DirectMediationAd(String tag, Context context, AdSource source, int adId, AdOptBase... opts) {
        super(tag, context, source, adId, opts);
    }

    @Override
    public boolean isShowing() {
        if (isLoaded()) {
            AdWrapper ad = getCurrentAd();
            // True only for a loaded requester whose current ad exists and has Boolean.TRUE under
            // ONCE_SHOW in its extras.
            return ad != null && Boolean.TRUE.equals(AdOptUtil.getValue(ad.extras, AdLoadedState.ONCE_SHOW));
        }
        return false;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public AdRequester asRequester() {
        return this;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public AdAttachment createAd(AdHost host) {
        return super.attach(host, false);
    }

}
