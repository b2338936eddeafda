/*
 * Runnable that DalneTroManager schedules for a last ad SDK setup attempt, using the manager's
 * context and the given params. A failure is only logged, and no further attempt is scheduled.
 */
package dalnetro.core;

import app.ads2.AdSdkInitializer;

import com.base.common.log.Logger;

public class DelayedInitTask implements Runnable {

    private static final String TAG = "DalneTroCore";

    public final DalneTroParams params;
    public final DalneTroManager manager;

    public DelayedInitTask(DalneTroManager manager, DalneTroParams params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            // 再次尝试初始化一次
            AdSdkInitializer.getInstance().initSdk(manager.context, params);
        } catch (Throwable throwable) {
            Logger.warn(TAG, "ensureAdSdk: 延迟初始化广告SDK依然异常，终止广告sdk初始化尝试", throwable);
        }
    }
}
