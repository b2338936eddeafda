/*
 * A requester whose prepare first drops a loaded ad that isCacheValid rejects and then runs the
 * usual prepare.
 */
package app.ad.request;

import android.content.Context;

import app.ad.opt.AdOptBase;
import app.ads2.AdSource;
import app.util.AdLogger;

/**
 * A requester that keeps its loaded ad for later; an ad older than CACHE_TIME is no longer valid,
 * and prepare drops it and loads a new one.
 */
public class CachedAdRequester extends SimpleAdRequester {
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    public static final long CACHE_TIME = 30 * 60 * 1000L;

    public CachedAdRequester(String tag, Context context, AdSource source, int adId, AdOptBase... opts) {
        super(tag, context, source, adId, opts);
    }

    @Override
    public boolean prepare() {
        if (isLoaded() && !isCacheValid()) {
            AdLogger.i(tag, "prepare: 缓存广告已过期，重新加载");
            // After the reset no ad is loaded, so super.prepare goes on from an empty requester.
            reset();
        }
        return super.prepare();
    }
}
