/*
 * Initialises the commerce SDKs in a fixed order from one shared instance. The order is the
 * buy-channel SDK, the ad SDK, the statistics SDK, DalneTro, the game SDK with billing, the
 * statistics upload alarm, and finally the ad config request. Later steps read the channel and
 * user source from the buy-channel SDK, which is set up first. The static initialized flag lets
 * init run only once per process. BuyChannelListener calls initDalneTro again on each channel
 * change, which rebuilds the DalneTro params and restarts its service.
 */
package app.sdk;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import adsdk.StatisticParams;
import adsdk.StatisticsSdk;
import app.config.AdConfigManager;
import app.config.PreferenceStore;
import app.dalnetro.DalneTroRaffle;
import app.thread.alarm.StatisticAlarmScheduler;
import callback.LoginCallback;
import commerce.buychannel.bean.BuyChannelBean;
import common.CommonUtils;
import component.SdkComponent;
import logging.LogHelper;
import dalnetro.core.DalneTroParams;
import dalnetro.core.DalneTroServiceClient;
import dalnetro.core.util.ProcessUtils;
import common.util.ServiceConfig;
import sdkbase.LogConfig;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.params.ClientParams;
import com.cs.bd.buychannel.BuyChannelApi;
import com.cs.bd.buychannel.BuySdkInitParams;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.statistic.StatisticsManager;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.statistic.schedule.AlarmStatisticReceiver;
import com.fruit.master.cut.free.R;
import com.fungameplay.gamesdk.GameSdkApi;

import core.xmate.util.LogUtil;

public class SdkManager {
    public static SdkManager instance;
    public static boolean initialized;
    public Context context;
    public Application application;
    /**
     * Cached guest open id, shared with PurchaseManager.loginWithCache, which treats the empty
     * value set by the static initialiser as not logged in.
     */
    public static String guestId;

    public SdkComponent component;
    public final PreferenceStore preferences;

    static {
        guestId = "";
    }

    /**
     * The check and creation run under the class lock, so concurrent first calls create one shared
     * instance.
     */
    public static SdkManager getInstance() {
        SdkManager sdkManager;
        synchronized (SdkManager.class) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
            sdkManager = instance;
        }
        return sdkManager;
    }

    /**
     * Context and application are copied from GameApplication's statics when the instance is
     * built.
     */
    public SdkManager() {
        context = GameApplication.getAppContext();
        application = GameApplication.instance;
        preferences = PreferenceStore.getInstance();
    }

    /**
     * Unlike PurchaseManager.loginWithCache, this always performs a fresh guest login and
     * overwrites the cached id.
     */
    public static void guestLogin(LoginCallback callback) {
        String openId = GameSdkApi.guestLogin().getOpenId();
        guestId = openId;
        callback.onResult(openId);
        callback.onComplete();
    }

    public void init() {
        // The flag is set before any SDK call, so if a later step throws, another init call
        // returns at once and does not retry.
        if (initialized) {
            return;
        }
        initialized = true;

        /* *
         * *******
         *  Init Commerce
         * ******* */
        BuySdkInitParams.Builder builder = new BuySdkInitParams.Builder(context.getResources().getString(R.string.cfg_commerce_channel) + "", Integer.parseInt(context.getString(R.string.fungameplay_45function_id)), context.getString(R.string.cfg_commerce_cid), new Protocol19Uploader(this), false, context.getString(R.string.cfg_commerce_ad_request_product_key), context.getString(R.string.cfg_commerce_ad_request_access_key));
        // 立即上传45数据
        builder.isApkUpLoad45(true);
        builder.upLoad45Imediately(true);

        // key_first_use_buy_sdk marks the first run with the buy SDK. On that run, a user who is
        // not on the first app launch is flagged as an old user without the SDK and given an empty
        // old channel.
        if (!PreferenceStore.getInstance().prefs.getBoolean("key_first_use_buy_sdk", false)) {
            preferences.prefs.edit().putBoolean("key_first_use_buy_sdk", true).apply();
            if (!CommonUtils.isFirstLaunch()) {
                builder.isOldUserWithoutSdk(true);
                builder.oldBuyChannel("");
            }
        }

        // The buy SDK is initialised here, ahead of the getBuyChannelBean reads below and the
        // channel listener registration.
        BuyChannelApi.init(application, builder.build());
        BuyChannelApi.registerBuyChannelListener(context, new BuyChannelListener(this));


        /* *
         * *******
         *  ad init
         * ******* */
        LogUtils.setShowLog(false);
        AdSdkApi.setEnableLog(false);

        // Channel and user source come from the buy SDK's current bean; BuyChannelListener repeats
        // this ClientParams setup whenever the channel changes.
        BuyChannelBean bean = BuyChannelApi.getBuyChannelBean(context);
        String channel = bean.channel;
        int userFrom = bean.userFrom;
        long launchTime = preferences.getFirstStartTime();
        if (launchTime == 0) {
            // The first start stores its time and the ad SDK gets the same one
            long now = System.currentTimeMillis();
            preferences.prefs.edit().putLong("KEY_FIRST_START_APP", now).apply();
            launchTime = now;
        }

        ClientParams ads = new ClientParams(channel, launchTime, CommonUtils.isVersionChanged(context));
        ads.setUseFrom("" + userFrom);
        AdSdkApi.initSDK(context, CommonUtils.getCurrentProcessName(context), StatisticsManager.getUserId(context), StatisticsManager.getGoogleAdID(context), context.getResources().getString(R.string.cfg_commerce_channel), ads);

        long installTimestamp = preferences.getFirstStartTime();
        BuyChannelBean buyChannelBean = BuyChannelApi.getBuyChannelBean(context);
        String buyChannel = buyChannelBean.channel;
        int buyUserFrom = buyChannelBean.userFrom;

        StatisticParams.Builder statisticBuilder = new StatisticParams.Builder();
        statisticBuilder.cid = Integer.parseInt(context.getString(R.string.cfg_commerce_cid));
        statisticBuilder.statisticId = context.getResources().getInteger(R.integer.cfg_commerce_statistic_id_105);
        statisticBuilder.buyChannel = buyChannel;
        statisticBuilder.userFrom = buyUserFrom;
        statisticBuilder.versionChanged = CommonUtils.isVersionChanged(context);
        statisticBuilder.installTimestamp = installTimestamp;
        statisticBuilder.logEnable = false;
        // A cid or statistic id of zero or below aborts init with IllegalArgumentException. By
        // then initialized is already true and the buy and ad SDKs are already set up.
        if (statisticBuilder.cid <= 0 || statisticBuilder.statisticId <= 0) {
            throw new IllegalArgumentException("please check cid, productId, configRes has configed");
        }
        StatisticsSdk.init(context, new StatisticParams(statisticBuilder, null));

        // An empty channel makes initDalneTro fall back to the channel stored by the buy SDK.
        initDalneTro("");

        // 游戏sdk
        try {
            // Game SDK exceptions are caught and printed, so the alarm scheduling and config
            // request below still run.
            GameSdkApi.enableLog(false);
            GameSdkApi.setOnIabSetupFinishedListener(new PayInitListener(this));
            GameSdkApi.init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StatisticAlarmScheduler scheduler = StatisticAlarmScheduler.getInstance(context);
        // The scheduler's alarm manager, intent and pending intent are filled in here before
        // scheduleUpload uses them. The intent targets AlarmStatisticReceiver and carries the
        // function id resource as key_statistic_type.
        scheduler.alarmManager = (AlarmManager) scheduler.context.getSystemService(Context.ALARM_SERVICE);
        scheduler.intent = new Intent(StatisticAlarmScheduler.packageStatisticAction);
        scheduler.intent.setClass(scheduler.context.getApplicationContext(), AlarmStatisticReceiver.class);
        scheduler.intent.putExtra("key_statistic_type", Integer.parseInt(scheduler.context.getString(R.string.fungameplay_105function_id)));
        // With request code 1 and FLAG_UPDATE_CURRENT, a later call reuses the same pending intent
        // and replaces its extras rather than creating another.
        scheduler.pendingIntent = PendingIntent.getBroadcast(scheduler.context, 1, scheduler.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        scheduler.scheduleUpload(scheduler.alarmManager, scheduler.pendingIntent);

        AdConfigManager.getInstance().requestConfig();

        // The version code is stored at the end, after every isVersionChanged call made during
        // this init.
        preferences.prefs.edit().putInt("key_version_code", CommonUtils.getVersionCode(context)).apply();
    }

    /**
     * Builds DalneTroParams from resources, preferences and the buy channel. Under the client's
     * lock it installs them, sets logging and binds DalneTroService with command 0. Both init and
     * BuyChannelListener call it.
     */
    public final void initDalneTro(String buyChannel) {
        BuyChannelBean bean = BuyChannelApi.getBuyChannelBean(context);
        String channel = (buyChannel.isEmpty() || buyChannel.equals("-1")) ? bean.channel : buyChannel;
        Context appContext = this.context;
        int userFrom = bean.userFrom;
        String cid = appContext.getString(R.string.cfg_commerce_cid);
        String dataChannel = appContext.getString(R.string.cfg_commerce_data_channel);
        int statisticProductId = appContext.getResources().getInteger(R.integer.cfg_commerce_statistic_id_105);
        // Also assigns DalneTroRaffle.prefs as a side effect.
        long installTimestamp = (DalneTroRaffle.prefs = PreferenceStore.getInstance()).getFirstStartTime();

        DalneTroParams params = new DalneTroParams();
        params.mCid = cid;
        // mChannel is always "200", whatever the buy channel is.
        params.mChannel = String.valueOf(200);
        params.mDataChannel = dataChannel;
        params.m105StatisticsProductId = statisticProductId;
        params.mBuyChannel = channel;
        params.mInstallTimestamp = installTimestamp;
        params.mUserFrom = userFrom;
        params.mLogEnable = false;
        params.mTestServer = false;
        params.mHelpInit = false;
        // The key and secret are literal strings that are reused for upload; each check throws
        // IllegalStateException only if its literal is empty.
        if (TextUtils.isEmpty("YOUR_API_KEY")) {
            throw new IllegalStateException("ApiKey \u4e0d\u80fd\u4e3a\u7a7a");
        }
        params.mApiKey = "YOUR_API_KEY";
        if (TextUtils.isEmpty("YOUR_API_SECRET")) {
            throw new IllegalStateException("ApiSecret \u4e0d\u80fd\u4e3a\u7a7a");
        }
        params.mApiSecret = "YOUR_API_SECRET";
        params.mApiKeyForUpload = "YOUR_API_KEY";
        params.mApiSecretForUpload = "YOUR_API_SECRET";

        DalneTroServiceClient client = DalneTroServiceClient.getInstance(appContext);
        // Two calls of this method cannot interleave inside this block, because both hold the
        // client's monitor while they install params and bind the service.
        synchronized (client) {
            client.params = params;
            boolean logEnable = params.mLogEnable;
            LogUtils.setShowLog(logEnable);
            LogUtil.setDebug(logEnable);
            LogConfig.tag = "\u3010DalneTroSdk\u3011";
            LogConfig.enabled = logEnable;
            LogHelper.log("DalneTroSdk", "setup: \u521d\u59cb\u5316\u53c2\u6570\uff1a", params);
            Context serviceContext = client.context;
            ServiceConfig currentParams = client.params;
            Intent intent = new Intent(serviceContext, DalneTroService.class);
            intent.putExtra(DalneTroService.KEY_CMD, 0);
            // currentParams is the params assigned just above, so the KEY_PARAMS extra is always
            // added here.
            if (currentParams != null) {
                intent.putExtra(DalneTroService.KEY_PARAMS, currentParams.toString());
            }
            intent.putExtra(DalneTroService.KEY_FROM_INFO_FLOW, false);
            client.bindAndStart(intent);
            // Activity callbacks are only registered from the main process
            String processName = ProcessUtils.getProcessName(client.context);
            String packageName = client.context.getPackageName();
            // The lifeReceiver null check keeps registration to a single time, even though
            // initDalneTro runs again on every channel change.
            if (client.lifeReceiver == null && packageName != null && packageName.equals(processName)) {
                LogHelper.log("DalneTroSdk", "setup: \u4e3b\u8fdb\u7a0b\u6ce8\u518cActivity\u76d1\u542c");
                client.lifeReceiver = ActivityLifeReceiver.register(client.application, true);
            }
        }
        // After the lock is released, the service is started and DalneTroRaffle.handleEvent is set
        // as the callback on every call.
        DalneTroServiceClient.getInstance(appContext).startService();
        DalneTroServiceClient.getInstance(appContext).setCallback(DalneTroRaffle::handleEvent);
    }
}
