package dalnetro.core;

import app.base.task.BackgroundTask;
import app.base.util.JsonUtils;

import com.ad.sdk.dalnetro.core.aidl.DalneTroAidl;
import com.ad.sdk.dalnetro.core.api.bean.CurrencyInfo;
import com.base.common.log.Logger;

/**
 * Loads CurrencyInfo over AIDL in the background. Without a bound binder, json stays null and is
 * still handed to JsonUtils.
 */
public class GetCurrencyTask extends BackgroundTask {

    private static final String TAG = "DalneTroSdk";

    public final DalneTroServiceClient service;

    public GetCurrencyTask(DalneTroServiceClient service) {
        this.service = service;
    }

    @Override
    public Object doInBackground(Object nothing) throws Exception {

        DalneTroAidl aidl = service.aidlService;
        String json = null;
        if (null != aidl) {
            try {
                json = aidl.getCurrencyJson();
            } catch (Throwable e) {
                // Rethrowing routes the failure to the caller's onError path.
                Logger.error(TAG, "getCurrencySync: ", e);
                // 延迟处理异常
                throw e;
            }
        }

        return JsonUtils.fromJson(json, CurrencyInfo.class);
    }

}
