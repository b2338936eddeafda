/*
 * Fetches the reward ad for a page's activity and wraps it only when it has finished loading.
 */
package framework.ad;

import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;

import ads.mediation.linker.MediationAdSource;
import app.ad.AdSource;
import framework.host.ActivityHost;

/**
 * The reward ad of a page, from the DalneTro side's ad linker.
 */
public class AdManager {
    public final ActivityHost host;

    public AdManager(ActivityHost host) {
        this.host = host;
    }

    /** The loaded reward ad, or null when none is ready (the linker then loads one). */
    public AdSource current() {
        // The module id for reward ads is looked up from the host's context.
        MediationAdSource source = MediationLinker.getInstance()
                .getAd(host.activity, MediationLinker.rewardModuleId(host.context));
        // An ad that is present but not loaded is treated as not ready.
        if (source != null && source.asRequester().isLoaded()) {
            return new AdSource(source);
        }
        return null;
    }
}
