/*
 * Lets the DalneTro core ask whether a reward ad is ready without creating the mediation layer.
 * hasAnyLoaded reads MediationLinker.sInstance directly and answers false while it is still null.
 */
package com.ad.sdk.dalnetro.core.ad;

import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;

/** What the DalneTro core asks of the ads: whether a reward ad is ready. */
public class AdLinker {
    public static final AdLinker INSTANCE = new AdLinker();

    public static AdLinker getInstance() {
        return INSTANCE;
    }

    /** True once any reward ad is loaded and valid (MediationLinker's cache). */
    public boolean hasAnyLoaded() {
        MediationLinker linker = MediationLinker.sInstance;
        return linker != null && linker.hasAnyLoaded();
    }
}
