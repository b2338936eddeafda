/*
 * Background work for fetchCredits: asks the client's current AIDL proxy for the credits JSON and
 * parses it into UserInfo. A failing AIDL call is logged and then rethrown, so it reaches the
 * task's error path instead of being swallowed.
 */
package dalnetro.core;

import app.base.task.BackgroundTask;
import common.util.JsonUtils;

import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import net.ellazo.bean.UserInfo;
import com.base.common.log.Logger;

public class GetCreditsTask extends BackgroundTask {

    private static final String TAG = "DalneTroSdk";

    public final DalneTroServiceClient service;

    public GetCreditsTask(DalneTroServiceClient service) {
        this.service = service;
    }

    @Override
    public Object doInBackground(Object nothing) throws Exception {

        DalneTroApi aidl = service.aidlService;
        String json = null;
        if (null != aidl) {
            try {
                json = aidl.getCreditsSync();
            } catch (Throwable e) {
                Logger.error(TAG, "getCreditsSync: ", e);
                // 延迟处理异常
                throw e;
            }
        }

        // When no proxy is held, json is still null when it is handed to the parser.
        return JsonUtils.fromJson(json, UserInfo.class);
    }
}
