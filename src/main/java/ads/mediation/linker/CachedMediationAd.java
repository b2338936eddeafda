/*
 * A CachedAdRequester exposed as a MediationAdSource. It reports itself as cached and adds a time
 * limit on how long its loaded ad stays valid.
 */
package ads.mediation.linker;

import android.content.Context;

import app.ad.opt.AdOptBase;
import app.ad.request.AdAttachment;
import app.ad.request.AdLoadedState;
import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ad.request.CachedAdRequester;
import app.ads2.AdSource;
import app.host.AdHost;
import common.util.AdOptUtil;

/**
 * 支持缓存的OutAd
 */
public class CachedMediationAd extends CachedAdRequester implements MediationAdSource {

    public CachedMediationAd(String tag, Context context, AdSource source, int adId, AdOptBase... opts) {
        super(tag, context, source, adId, opts);
    }

    @Override
    public boolean isShowing() {
        // Showing means the requester is loaded and the current ad's extras hold Boolean.TRUE
        // under ONCE_SHOW; a missing value, a null ad or a requester that is not loaded gives
        // false.
        if (isLoaded()) {
            AdWrapper ad = getCurrentAd();
            return ad != null && Boolean.TRUE.equals(AdOptUtil.getValue(ad.extras, AdLoadedState.ONCE_SHOW));
        }
        return false;
    }

    @Override
    public boolean isCached() {
        return true;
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

    @Override
    public boolean isCacheValid() {
        if(!isLoaded()){
            return false;
        }
        AdWrapper ad = getCurrentAd();
        long loadTime = ad != null ? ad.loadTime : -1;
        // Valid unless the load time is known and older than CACHE_TIME milliseconds. A null
        // current ad gives loadTime -1, which counts as valid. Example: if CACHE_TIME were 60000,
        // an ad loaded 61000 ms ago gives 61000 > 60000, so it is invalid.
        return !(loadTime >= 0 && System.currentTimeMillis() - loadTime > CACHE_TIME);
    }
}
