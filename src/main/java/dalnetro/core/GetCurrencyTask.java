/*
 * Background work for fetchCurrency: reads the currency JSON through the client's current AIDL
 * proxy and parses it into CurrencyInfo. AIDL failures are logged and rethrown, so fetchCurrency's
 * onError receives them instead of a silent empty result.
 */
package dalnetro.core;

import app.base.task.BackgroundTask;
import common.util.JsonUtils;

import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import net.ellazo.bean.CurrencyInfo;
import com.base.common.log.Logger;

public class GetCurrencyTask extends BackgroundTask {

    private static final String TAG = "DalneTroSdk";

    public final DalneTroServiceClient service;

    public GetCurrencyTask(DalneTroServiceClient service) {
        this.service = service;
    }

    @Override
    public Object doInBackground(Object nothing) throws Exception {

        DalneTroApi aidl = service.aidlService;
        String json = null;
        if (null != aidl) {
            try {
                json = aidl.getCurrency();
            } catch (Throwable e) {
                Logger.error(TAG, "getCurrencySync: ", e);
                // 延迟处理异常
                throw e;
            }
        }

        // If no proxy was held, the parser receives null here.
        return JsonUtils.fromJson(json, CurrencyInfo.class);
    }

}
