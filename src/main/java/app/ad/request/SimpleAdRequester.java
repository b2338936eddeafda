/*
 * Base requester whose loaded ad never expires: isCacheValid is just whether an ad is loaded, and
 * CachedAdRequester's prepare checks it before reloading.
 */
package app.ad.request;

import android.content.Context;

import app.ad.opt.AdOptBase;
import app.ads2.AdSource;

/**
 * A requester whose loaded ad is valid for as long as it stays loaded. adId is the ad SDK module it
 * loads.
 */
public class SimpleAdRequester extends AdRequester {

    public SimpleAdRequester(String tag, Context context, AdSource source, int adId, AdOptBase... opts) {
        super(tag, context, source, adId, opts);
    }

    public boolean isCacheValid() {
        return isLoaded();
    }
}
