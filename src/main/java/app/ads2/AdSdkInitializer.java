/*
 * Lazily created singleton that prepares and starts the ad SDK. init points the global context at
 * DalneTroManager's context and creates the MoPub initializer once. initSdk gathers the user id,
 * the advertising id and ClientParams from the DalneTro config, then passes them to
 * AdSdkApi.initSDK. If the advertising id is not known yet, initSdk queues a background fetch and
 * starts with a placeholder instead of waiting.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.params.ClientParams;
import com.cs.statistic.StatisticsManager;

import ads.mediation.mopub.MopubInitializer;
import app.global.Globals;
import app.loader.Dispatcher;
import base.util.DeviceInfo;
import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroParams;

public class AdSdkInitializer {

    public static final String TAG = "e";

    public static volatile AdSdkInitializer instance;

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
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

    /**
     * Sets up the ad framework in the DalneTro process once its manager is set up: the context the
     * platform listeners register with, and MoPub's initializer, which registers its activity
     * callbacks on the application.
     */
    public void init() {
        DalneTroManager mgr = DalneTroManager.getInstance();
        Globals.context = mgr.context;
        // Created only on the first call; later calls keep the existing initializer.
        if (MopubInitializer.instance == null) {
            MopubInitializer.instance = new MopubInitializer();
        }
    }

    public void initSdk(Context context, AdSource config) {

        // The statistics SDK supplies the user id, read through the DeviceInfo's own context.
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

        // The config must be a DalneTroParams, or the cast throws. Its buy channel and install
        // timestamp go into ClientParams, with the third argument fixed at false.
        DalneTroParams sdkParams = (DalneTroParams) config;
        ClientParams clientParams = new ClientParams(
                sdkParams.mBuyChannel,
                sdkParams.mInstallTimestamp,
                false);
        AdSdkApi.initSDK(context, context.getPackageName(), uid, gaid, String.valueOf(sdkParams.mChannel), clientParams);
    }
}
