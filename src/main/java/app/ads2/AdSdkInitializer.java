package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.params.ClientParams;
import com.cs.statistic.StatisticsManager;

import app.loader.Dispatcher;
import host.AdSdkParams;

public class AdSdkInitializer {

    public static final String TAG = "e";

    public static volatile AdSdkInitializer instance;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }

    public void initSdk(Context context, SdkConfig config) {

        String uid = StatisticsManager.getUserId(DeviceInfo.get(context).context);
        DeviceInfo deviceInfo = DeviceInfo.get(context);
        String gaid;
        if (!TextUtils.isEmpty(deviceInfo.advertisingId)) {
            gaid = deviceInfo.advertisingId;
        } else {
            // 尚未取得时异步获取，本次使用占位值
            Dispatcher.post(new AdvertisingIdTask(deviceInfo));
            gaid = "UNABLE-TO-RETRIEVE";
        }

        AdSdkParams sdkParams = (AdSdkParams) config;
        ClientParams clientParams = new ClientParams(
                sdkParams.mBuyChannel,
                sdkParams.mInstallTimestamp,
                false);
        AdSdkApi.initSDK(context, context.getPackageName(), uid, gaid, String.valueOf(sdkParams.mChannel), clientParams);
    }
}
