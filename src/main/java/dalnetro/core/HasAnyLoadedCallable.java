/*
 * Asks AdLinker whether any ad has loaded and logs the answer. It writes the answer into slot 0 of
 * the caller's array and also returns it, so the caller can read it from either place.
 */
package dalnetro.core;

import com.ad.sdk.dalnetro.core.ad.AdLinker;
import com.base.common.log.Logger;

import java.util.concurrent.Callable;

public class HasAnyLoadedCallable implements Callable<Boolean> {

    private static final String TAG = "DalneTroCore";

    /**
     * Shared with the caller; it must have at least one element.
     */
    public final boolean[] loadedFlags;

    public HasAnyLoadedCallable(DalneTroManager manager, boolean[] loadedFlags) {
        this.loadedFlags = loadedFlags;
    }

    @Override
    public Boolean call() throws Exception {
        Logger.info(TAG, "call: 在主线程中执行hasAnyLoaded");
        loadedFlags[0] = AdLinker.getInstance().hasAnyLoaded();
        Logger.info(TAG, "call: 主线程中执行结果=" + loadedFlags[0]);
        return loadedFlags[0];
    }
}
