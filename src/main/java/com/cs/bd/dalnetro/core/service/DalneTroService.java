/*
 * Initialises the DalneTroManager singleton from start intents and serves its data to other
 * processes through the DalneTroApi binder. onStartCommand reads DalneTroParams from the intent.
 * When the intent has none and the manager is not yet initialised, it reads the init_params
 * preference saved by an earlier setup instead. It then runs setup once and dispatches an integer
 * command to prepare again, show the slot dialog, open screens or upload statistics. The binder
 * methods answer callers synchronously; most refuse to work until isInitialized() is true and
 * return each result as a string, null or an error-carrying result object.
 */
package com.cs.bd.dalnetro.core.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import base.app.debug.log.Logger;
import common.sdk.ad.AdSdkManager;
import common.sdk.app.ContextHolder;
import app.loader.task.DataLoader;
import app.util.AdLogger;
import common.util.AdOptUtil;
import common.util.JsonUtils;
import common.sdk.util.PrefsHelper;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.commerce.util.AppUtils;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;
import dalnetro.core.DefaultParams;
import dalnetro.core.HasAnyLoadedCallable;
import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroParams;
import dalnetro.core.OrderInfo;
import dalnetro.core.SlotPossibility;
import app.ads2.AdSdkInitializer;
import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;
import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.data.DalneTroLoaders;
import com.cs.bd.dalnetro.core.data.component.AbProperties;
import com.cs.bd.dalnetro.core.data.component.DalneTroComponents;
import com.cs.bd.dalnetro.core.data.component.SettingsStore;
import raffle.claim.RaffleManager;
import raffle.claim.RaffleResult;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import app.action.ClaimAction;
import app.action.CurrencyAction;
import app.action.EventsAction;
import app.action.GoodsAction;
import app.action.GoodsRecoveryAction;
import app.action.RaffleAction;
import app.action.RedeemRecordAction;
import app.action.UserInfoAction;
import net.ellazo.bean.ClaimResult;
import net.ellazo.bean.CurrencyInfo;
import net.ellazo.bean.Event;
import net.ellazo.bean.Events;
import net.ellazo.bean.GoodsRecovery;
import net.ellazo.bean.LotteryResult;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.UserInfo;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;
import com.cs.bd.dalnetro.core.ui.cashout.CashOutActivity;
import app.slot.detail.view.SlotDetailActivity;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardActivity;
import com.cs.bd.dalnetro.core.ui.slot.SlotDialog;
import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;
import com.cs.bd.dalnetro.core.util.DalneTroCacheHelper;

import core.xmate.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DalneTroService extends Service {

    /**
     * TAG marks service-level logs; TAG_CORE groups the logs of the setup and slot logic that run
     * here.
     */
    private static final String TAG = "DalneTroService";

    private static final String TAG_CORE = "DalneTroCore";

    /**
     * Intent extra key for the command switched on in onStartCommand. It is built from the
     * canonical class name, so it reads "com.cs.bd.dalnetro.core.service.DalneTroService.CMD". A
     * missing extra becomes -1, which matches no case.
     */
    public static final String KEY_CMD = DalneTroService.class.getCanonicalName() + ".CMD";

    /**
     * Extra key holding DalneTroParams as JSON; the key is that class's canonical name.
     */
    public static final String KEY_PARAMS = DalneTroParams.class.getCanonicalName();

    /**
     * Extra key for a SlotPossibility JSON, read only by command 1.
     */
    public static final String KEY_SLOT_POSSIBILITY = SlotPossibility.class.getCanonicalName();

    /**
     * Boolean extra read on every start but applied only by command 5; an absent extra means
     * false.
     */
    public static final String KEY_FROM_INFO_FLOW = DalneTroService.class.getCanonicalName() + ".IS_FROM_INFO_FLOW";

    /**
     * Binder returned from onBind. Its methods answer with strings built from each result's
     * toString(). Callers must handle null, which stands for an uninitialised manager, bad input
     * or a caught failure.
     */
    public final DalneTroApi.Stub mBinder = new DalneTroApi.Stub() {

        @Override
        public String onRedeem(String params) throws RemoteException {
            Object result;
            try {
                DefaultParams bean = JsonUtils.fromJson(params, DefaultParams.class);
                result = DalneTroManager.getInstance().fetchSettings(bean);
            } catch (Throwable e) {
                Logger.e(TAG, "onRedeemSync: ", e);
                result = null;
            }
            Logger.d(TAG, "onRedeemSync(), redeemRespV2 = " + result);
            return result == null ? null : result.toString();
        }

        @Override
        public String getDid() throws RemoteException {
            String resultDid = null;
            DalneTroManager mgr = DalneTroManager.getInstance();
            if (!mgr.isInitialized()) {
                Logger.d(TAG_CORE, "getDid: 尝试获取did，但是此时未ready");
            } else {
                resultDid = DalneTroComponents.from(mgr.context).getSettings().getDid();
            }
            return resultDid;
        }

        @Override
        public String getGoodsRecovery() throws RemoteException {
            GoodsRecovery bean;
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                bean = new GoodsRecoveryAction().fetch();
            } catch (Throwable e) {
                Logger.e(TAG, "getGoodsRecoverySync: ", e);
                bean = null;
            }
            Logger.d(TAG, "getGoodsRecoverySync(), result = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public String getCurrency() throws RemoteException {
            CurrencyInfo bean;
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                bean = new CurrencyAction().fetch();
            } catch (Throwable e) {
                Logger.e(TAG, "getCurrencySync: ", e);
                bean = null;
            }
            Logger.d(TAG, "getCurrencySync(), currency = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public String getEvents() throws RemoteException {
            Events bean;
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                bean = new EventsAction()
                        .fetch();
            } catch (Throwable e) {
                Logger.e(TAG, "getEventsSync: ", e);
                bean = null;
            }
            Logger.d(TAG, "getEventsSync(), events = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public String getCreditsSync() throws RemoteException {
            UserInfo bean;
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                UserInfoAction action = new UserInfoAction();
                action.forceRefresh = true;
                bean = action.fetch();
                if (bean != null) {
                    bean.point = bean.computePoint();
                    bean.ignoreLocalSettlement = true;
                }
            } catch (Throwable e) {
                Logger.e(TAG, "getCreditsSync: ", e);
                bean = null;
            }
            Logger.d(TAG, "getCreditsSync(), result = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public boolean isReady() throws RemoteException {
            return DalneTroManager.getInstance().isInitialized();
        }

        @Override
        public String getGoods(int goodsType) throws RemoteException {
            List<?> bean;
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                bean = new GoodsAction(goodsType)
                        .fetch();
            } catch (Throwable e) {
                Logger.e(TAG, "getGoodsSync: ", e);
                bean = null;
            }
            Logger.d(TAG, "getGoodsSync(), goods = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public boolean isInitialized() throws RemoteException {
            return DalneTroManager.getInstance().isInitialized();
        }

        @Override
        public String getRedeemRecords() throws RemoteException {
            List<?> bean;
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                bean = new RedeemRecordAction()
                        .fetch();
            } catch (Throwable e) {
                Logger.e(TAG, "getRedeemRecordSync: ", e);
                bean = null;
            }
            Logger.d(TAG, "getRedeemRecordSync, redeemRecords = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public String claim(String task) throws RemoteException {
            SlotInfo slotInfo = JsonUtils.fromJson(task, SlotInfo.class);
            if (slotInfo != null) {
                try {
                    if (!DalneTroManager.getInstance().isInitialized()) {
                        throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                    }
                    ClaimAction action = new ClaimAction(slotInfo);
                    ClaimResult result = action.fetch();
                    return result.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public String consume(String orderInfo) throws RemoteException {
            Object bean;
            try {
                OrderInfo order = JsonUtils.fromJson(orderInfo, OrderInfo.class);
                DalneTroManager mgr = DalneTroManager.getInstance();
                bean = mgr.fetchOrder(order);
            } catch (Throwable e) {
                Logger.e(TAG, "consumeSync: ", e);
                bean = null;
            }
            Logger.d(TAG, "consumeSync(), consumeResponse = " + bean);
            return bean == null ? null : bean.toString();
        }

        @Override
        public String raffle(boolean hasAd, String chances) throws RemoteException {
            int[] ids = AdOptUtil.toIntArray(chances.split(","));
            if (AdOptUtil.isEmpty(ids)) {
                return null;
            }
            try {
                if (!DalneTroManager.getInstance().isInitialized()) {
                    throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
                }
                // A successful fetch result is returned as its string; exceptions are printed and
                // the method falls through to null.
                return new RaffleAction(hasAd, ids).fetch().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public String launch(int[] eventSequences) throws RemoteException {
            DalneTroManager mgr = DalneTroManager.getInstance();
            RaffleResult launchResult;
            if (!mgr.isInitialized() || AdOptUtil.isEmpty(eventSequences)) {
                // The message travels inside the result, so callers still get a parsable string
                // rather than null.
                launchResult = new RaffleResult(eventSequences, "DalneTroSdk has not been setup", null, null);
            } else {
                RaffleManager raffleManager = RaffleManager.getInstance(mgr.context);
                Events eventsInfo = null;
                try {
                    // A failed events load is only logged; claimRaffle still runs, with null
                    // events.
                    eventsInfo = raffleManager.loader.load(null);
                } catch (Exception e) {
                    Logger.w("CustomEventHelper", "launchSync: ", e);
                }
                launchResult = raffleManager.claimRaffle(eventSequences, eventsInfo, false);
                // After a successful settlement the cached slot data is consumed and a new load is
                // started, so later getSlotPossibility calls read fresh slot state.
                if (launchResult.isSuccess()) {
                    Logger.d(TAG_CORE, "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
                    DataLoader<SlotInfo> sLoader = DalneTroLoaders.get(mgr.context).slotLoader;
                    sLoader.tryConsume(null);
                    sLoader.createLoadTask();
                }
            }
            return launchResult.toString();
        }

        @Override
        public String launchSingle(int eventSequence) throws RemoteException {
            DalneTroManager mgr = DalneTroManager.getInstance();
            RaffleResult launchResult;
            if (!mgr.isInitialized()) {
                launchResult = new RaffleResult(new int[]{eventSequence}, "DalneTroSdk has not been setup", null, null);
            } else {
                RaffleManager raffleManager = RaffleManager.getInstance(mgr.context);
                Events eventsInfo = null;
                try {
                    eventsInfo = raffleManager.loader.load(null);
                } catch (Exception e) {
                    Logger.w("CustomEventHelper", "launchSync: ", e);
                }
                launchResult = raffleManager.claimRaffle(new int[]{eventSequence}, eventsInfo, true);
                if (launchResult.isSuccess()) {
                    Logger.d(TAG_CORE, "launchEventSync: 成功结算自定义时间，重置老虎机缓存数据");
                    DataLoader<SlotInfo> sLoader = DalneTroLoaders.get(mgr.context).slotLoader;
                    sLoader.tryConsume(null);
                    sLoader.createLoadTask();
                }
            }
            return launchResult.toString();
        }

        @Override
        public String query(int eventSequence) throws RemoteException {
            DalneTroManager mgr = DalneTroManager.getInstance();
            RaffleResult queryResult;
            if (!mgr.isInitialized()) {
                queryResult = new RaffleResult(new int[]{eventSequence},
                        "DalneTroSdk has not been setup", null, null);
            } else {
                RaffleManager raffleManager = RaffleManager.getInstance(mgr.context);
                Events eventsInfo = null;
                try {
                    eventsInfo = raffleManager.loader.load(null);
                } catch (Exception e) {
                    Logger.w("CustomEventHelper", "querySync: ", e);
                }
                if (eventsInfo == null) {
                    queryResult = new RaffleResult(new int[]{eventSequence},
                            "Bad network or no data",
                            null, null);
                } else {
                    // eventSequence is used directly as the lookup key into the loaded events.
                    Event eventItem = eventsInfo.getEvents().get(eventSequence);
                    if (eventItem == null) {
                        queryResult = new RaffleResult(new int[]{eventSequence},
                                "Event for specified sequence does not exist",
                                null, null);
                    } else {
                        queryResult = new RaffleResult(new int[]{eventSequence},
                                "Claim successfully",
                                new Event[]{eventItem}, null);
                    }
                }
                // Only the success case is logged; the result string is returned either way.
                if (queryResult.isSuccess()) {
                    Logger.d(TAG_CORE, "queryEventSync: 成功查询到自定义事件");
                }
            }
            return queryResult.toString();
        }

        @Override
        public String getSlotPossibility(int scene) throws RemoteException {
            DalneTroManager mgr = DalneTroManager.getInstance();
            SlotPossibility result;
            if (!mgr.isInitialized()) {
                result = new SlotPossibility(scene, AdConfig.DISABLE, "DalneTroSdk has not been setup");
            } else if (!mgr.isInitialized()) {
                result = new SlotPossibility(scene, AdConfig.DISABLE, "Server time has not been proceed");
            } else {
                // A local strategy of 0 or more overrides the A/B value; the passed default of -1
                // means none is set locally.
                int slotStrategy = AdOptUtil.getLocalSlotStrategy("", -1);
                if (slotStrategy >= 0) {
                    Logger.d(TAG_CORE, "getSlotPossibilitySync: 本地配置生效，强制设置 Slot strategy 为 ", slotStrategy);
                } else {
                    // 从 Ab 配置中读取该场景的老虎机样式，未配置时为 0
                    AbProperties properties = DalneTroComponents.from(mgr.context).getAbHelper().getProperties();
                    // For scene 3 the A/B key is "scene3". A missing key or a value that is not an
                    // int gives style 0.
                    String key = "scene" + scene;
                    Integer slotStyle;
                    try {
                        if (properties.json.has(key)) {
                            slotStyle = properties.json.getInt(key);
                        } else {
                            slotStyle = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("AbProperties", "getSlotStyle: ", e);
                        slotStyle = null;
                    }
                    slotStrategy = slotStyle != null ? slotStyle : 0;
                }
                // The chosen number is mapped to an AdConfig; a strategy that is not available
                // disables the scene with an A/B reason.
                AdConfig strategy = AdConfig.getSlotStrategy(slotStrategy);
                if (!strategy.isAvailable()) {
                    Logger.d(TAG_CORE, "startActivity: 场景：", scene, "已经被 Ab 禁用，无法展示");
                    result = new SlotPossibility(scene, AdConfig.DISABLE, "Ab not received or has forbidden this entrance");
                } else {
                    DataLoader<SlotInfo> slotProvider = DalneTroLoaders.get(mgr.context).slotLoader;
                    // Uses the slot loader's current value without waiting. When nothing has
                    // loaded yet, the else branch starts a load and refuses this call, so a later
                    // call can succeed.
                    SlotInfo slotInfo = (SlotInfo) slotProvider.controller.current.getValue();
                    Event currentEvent = slotInfo == null ? null : slotInfo.getEvent();
                    if (slotInfo != null && currentEvent != null) {
                        // Slot data without a lottery, with an invalid lottery, or without a
                        // lottery id is refused as unsupported.
                        if (!slotInfo.hasLottery() || !slotInfo.getLottery().isValid()) {
                            Logger.d(TAG_CORE, "getSlotPossibilitySync: 成功请求到老虎机抽奖数据，但是本地SDK不支持该数据:" + slotInfo);
                            result = new SlotPossibility(scene, AdConfig.DISABLE, "Received unsupported slot raffle result");
                        } else {
                            LotteryResult lottery = slotInfo.getLottery();
                            Integer lotteryId = lottery == null ? null : lottery.lottery_id;
                            if (lotteryId == null) {
                                result = new SlotPossibility(scene, AdConfig.DISABLE, "Received unsupported slot raffle result");
                            } else {
                                long now = slotInfo.getServerTime();
                                // Claim records are counted against the server time carried by the
                                // slot data and this lottery id; a null record counts as zero.
                                Pair<Long, Integer> info = DalneTroComponents.from(mgr.context).getClaimRecords().getClaimCount(now, lotteryId);
                                int count = info != null ? info.second : 0;
                                // With countLimitation 5, a count of 4 still passes and a count of
                                // 5 is refused.
                                if (count >= currentEvent.countLimitation) {
                                    result = new SlotPossibility(scene, AdConfig.DISABLE, "Reached the limitation of slot today");
                                } else {
                                    if (strategy.isRewardAfterAd()) {
                                        try {
                                            boolean needShowAd = strategy.needShowAd(mgr.context, count);
                                            // One-element array used as an out-parameter.
                                            // HasAnyLoadedCallable writes whether any ad is cached
                                            // into hasCachedAd[0], which is read right after
                                            // checkCachedAd returns.
                                            boolean[] hasCachedAd = new boolean[1];
                                            DalneTroCacheHelper.checkCachedAd(new HasAnyLoadedCallable(mgr, hasCachedAd));
                                            Logger.d(TAG_CORE, "getSlotPossibilitySync: 获取当前是否缓存广告结束，hasCachedAd=", hasCachedAd[0]);
                                            // Refuses only when the strategy needs an ad at this
                                            // count and none is cached. Both refusals in this
                                            // block return early, skipping the success result
                                            // below.
                                            if (needShowAd && !hasCachedAd[0]) {
                                                Logger.d(TAG_CORE, "getSlotPossibilitySync: AB需要广告，但是此时并没有广告缓存，禁用场景");
                                                result = new SlotPossibility(scene, AdConfig.DISABLE, "Slot style require ad but there is no one cached");
                                                return result.toString();
                                            }
                                        } catch (Throwable e) {
                                            // Any failure while checking ads or the cache refuses
                                            // the scene rather than letting the exception reach
                                            // the binder caller.
                                            Logger.e(TAG_CORE, "getSlotPossibilitySync: 发生异常", e);
                                            result = new SlotPossibility(scene, AdConfig.DISABLE, "Something goes wrong");
                                            return result.toString();
                                        }
                                    }
                                    result = new SlotPossibility(scene, strategy, "This entrance is good to go");
                                    // The result carries the exact SlotInfo that passed every
                                    // check above.
                                    result.mBean = slotInfo;
                                }
                            }
                        }
                    } else {
                        Logger.d(TAG_CORE, "getSlotPossibilitySync: 还未成功请求到服务器的老虎机id");
                        // Starts a fetch so that a later call may find slot data.
                        slotProvider.createLoadTask();
                        result = new SlotPossibility(scene, AdConfig.DISABLE, "Slot net request is not successfully for now");
                    }
                }
            }
            return result.toString();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate: 礼品卡服务进程启动");
        // 修复 WebView 多进程的问题，兼容 Android P：非主进程中为 WebView 设置独立的数据目录
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = context.getApplicationContext().getPackageName();
            String processName;
            if (TextUtils.isEmpty(Logger.sProcessName)) {
                int myPid = android.os.Process.myPid();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                // If the process list is null, or the loop finds no match and leaves the cached
                // name null, the comparison below fails and the suffix is set as for a non-main
                // process.
                if (runningAppProcesses == null) {
                    processName = "";
                } else {
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (info.pid == myPid) {
                            Logger.sProcessName = info.processName;
                            break;
                        }
                    }
                    processName = Logger.sProcessName;
                }
            } else {
                processName = Logger.sProcessName;
            }
            if (!packageName.equals(processName)) {
                try {
                    // setDataDirectorySuffix must run before the first WebView in this process is
                    // created and can throw; the error is only logged, so service start-up
                    // continues.
                    WebView.setDataDirectorySuffix("lucky_dog_sdk_proc_webview_data_dir");
                } catch (Throwable e) {
                    Logger.d("FixHelper", "fixMultiProcessWebView: 尝试修正target28的WebView跨进程问题时发生异常，直接捕获");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 解析设置 DalneTro 参数
        String json = intent == null ? null : intent.getStringExtra(KEY_PARAMS);
        DalneTroParams params = null;
        if (!TextUtils.isEmpty(json)) {
            params = DalneTroParams.fromJson(json);
        }

        // Fresh params from the intent always win. The saved copy is read only when the intent had
        // none and the manager is not yet initialised.
        if (params != null) {
            Logger.d(TAG, "processSetup: 成功解析Params参数");
        } else if (!DalneTroManager.getInstance().isInitialized()) {
            Logger.d(TAG, "processSetup: 解析Params参数失败，json = " + json);
            Logger.d(TAG, "processSetup:读取已保存的配置");
            PrefsHelper savedPrefs = DalneTroComponents.from(this).getSettings().prefsHelper;
            // init_params is written on each setup below, so a restarted service can set itself up
            // again without the caller's intent.
            params = DalneTroParams.fromJson(savedPrefs.preferences.getString(savedPrefs.getKey("init_params"), null));
        }

        // If both sources are empty, setup is skipped and the command below runs against an
        // uninitialised manager; commands 1 to 4 then fall back to prepare().
        if (params != null && !DalneTroManager.getInstance().isInitialized()) {
            Logger.d(TAG, "processSetup: 执行 SDK 初始化");
            DalneTroManager mgr = DalneTroManager.getInstance();
            Application application = getApplication();
            Context applicationContext = getApplicationContext();
            // The context has to be assigned before any DalneTroComponents.from(mgr.context) call
            // below.
            mgr.application = application;
            mgr.context = applicationContext;
            DrawUtils.resetDensity(applicationContext);
            ContextHolder.sContext = application.getApplicationContext();
            synchronized (mgr) {
                String mApiKeyForUpload = params.mApiKeyForUpload;
                String mApiSecretForUpload = params.mApiSecretForUpload;
                if (TextUtils.isEmpty(mApiKeyForUpload) || TextUtils.isEmpty(mApiSecretForUpload)) {
                    for (int i = 0; i < 200; i++) {}
                }
                mgr.params = params;
                // mLogEnable switches logging for three utilities together, and AdLogger also gets
                // a fixed tag.
                boolean mLogEnable = params.mLogEnable;
                LogUtils.setShowLog(mLogEnable);
                LogUtil.setDebug(mLogEnable);
                AdLogger.tag = "【DalneTroSdk】";
                AdLogger.enabled = mLogEnable;
                // firstSetup is read after mgr.params is set, so it is false and the Ab refresh
                // below always asks the A/B service anew.
                boolean firstSetup = !mgr.isInitialized();
                mgr.applyParams(params);
                Logger.d(TAG_CORE, "setup: 初始化参数：");

                // 保存本次初始化参数，供下次服务重启时读取
                SettingsStore settings = DalneTroComponents.from(mgr.context).getSettings();
                // The params JSON and its save time written here are what the fallback above reads
                // back on a later start.
                String paramsJson = params.toString();
                PrefsHelper prefs = settings.prefsHelper;
                prefs.putString("init_params", paramsJson);
                prefs.putLong("init_params_saved_time", System.currentTimeMillis());

                // 记录首次初始化时的客户端版本号
                SettingsStore versionSettings = DalneTroComponents.from(mgr.context).getSettings();
                PrefsHelper versionPrefs = versionSettings.prefsHelper;
                // -1 marks that no version is stored yet, so the app version code is recorded only
                // at the first setup and never overwritten.
                if (versionPrefs.preferences.getInt(versionPrefs.getKey("first_setup_client_version"), -1) == -1) {
                    int appVersionCode = AppUtils.getAppVersionCode(versionSettings.context);
                    PrefsHelper editPrefs = versionSettings.prefsHelper;
                    SharedPreferences.Editor editor = editPrefs.preferences.edit();
                    editor.putInt(editPrefs.getKey("first_setup_client_version"), appVersionCode);
                    editPrefs.save(editor);
                }

                // prepare() runs after params and settings are in place, and the A/B refresh
                // follows it.
                mgr.prepare();
                DalneTroComponents.from(mgr.context).getAbHelper().refresh(!firstSetup);
                // The test-server flag is read from the params just set and applied to the ad SDK
                // before AdSdkInitializer runs. AdSdkManager.getInstance() is called first without
                // using its result.
                boolean mTestServer = DalneTroManager.getInstance().params.mTestServer;
                AdSdkManager.getInstance();
                AdSdkApi.setTestServer(mTestServer);
                Logger.d(TAG_CORE, "setup: 切换广告SDK测试服状态为：", mTestServer);
                AdSdkInitializer.getInstance().init();
                // The null check ensures only one Activity listener is registered, even if setup
                // runs again.
                if (mgr.activityLifeReceiver == null) {
                    Logger.d(TAG_CORE, "setup: LuckySdkCore注册Activity监听");
                    mgr.activityLifeReceiver = ActivityLifeReceiver.register(mgr.application, false);
                }
                // Double-checked creation of the MediationLinker singleton, locked on its class.
                if (MediationLinker.sInstance == null) {
                    synchronized (MediationLinker.class) {
                        if (MediationLinker.sInstance == null) {
                            MediationLinker.sInstance = new MediationLinker();
                        }
                    }
                }
            }
        }

        // Command codes: 0 prepares again, 1 shows the slot dialog, 2 opens detail, 3 cash out, 4
        // gift card, 5 records the info-flow origin, 6 uploads statistics. -1 or any other value
        // does nothing.
        int cmd = intent == null ? -1 : intent.getIntExtra(KEY_CMD, -1);
        boolean fromInfoFlow = intent != null && intent.getBooleanExtra(KEY_FROM_INFO_FLOW, false);
        Logger.d(TAG, "onStartCommand: 接收到命令：", cmd, "， 当前初始化状态为：", DalneTroManager.getInstance().isInitialized());
        switch (cmd) {
            case 0: {                   // 执行重新检测
                DalneTroManager.getInstance().prepare();
                break;
            }
            case 1: {                   // 尝试展示老虎机
                String slotJson = intent == null ? null : intent.getStringExtra(KEY_SLOT_POSSIBILITY);
                // The dialog is shown only when the manager is initialised and the passed
                // SlotPossibility is available. Otherwise the call is only logged, or prepare() is
                // called instead.
                SlotPossibility spb = SlotPossibility.fromJson(slotJson);
                if (spb == null) {
                    Logger.d(TAG, "onStartCommand: 传入的 slotPossibility 为null");
                    break;
                }
                DalneTroManager mgr = DalneTroManager.getInstance();
                if (mgr.isInitialized()) {
                    Logger.d(TAG_CORE, "showSlot: 调用了 showSlot 接口");
                    if (spb.isSlotAvailable()) {
                        SlotDialog.show(mgr.context, spb);
                    } else {
                        Logger.d(TAG_CORE, "showSlot: ", spb, " is not available");
                    }
                } else {
                    Logger.d(TAG_CORE, "showSlot: 尝试展示老虎机对话框，但是此时未获取到服务器时间");
                    mgr.prepare();
                }
                break;
            }
            case 2: {                   // 尝试展示详情界面
                // Commands 2 to 4 share one pattern: open the screen with the manager's context
                // when initialised, else call prepare() and show nothing.
                DalneTroManager mgr = DalneTroManager.getInstance();
                if (mgr.isInitialized()) {
                    Logger.d(TAG_CORE, "openDetail: 调用了 openDetail 接口");
                    SlotDetailActivity.start(mgr.context);
                } else {
                    Logger.d(TAG_CORE, "openDetail: 尝试展示详情页，但是此时未获取到服务器时间");
                    mgr.prepare();
                }
                break;
            }
            case 3: {                   // 尝试展示提现界面
                DalneTroManager mgr = DalneTroManager.getInstance();
                if (mgr.isInitialized()) {
                    Logger.d(TAG_CORE, "openCashOut: 调用了 openCashOut 接口");
                    CashOutActivity.start(mgr.context);
                } else {
                    Logger.d(TAG_CORE, "openCashOut: 尝试展示提现页，但是此时未获取到服务器时间");
                    mgr.prepare();
                }
                break;
            }
            case 4: {                   // 尝试展示购物卡界面
                DalneTroManager mgr = DalneTroManager.getInstance();
                if (mgr.isInitialized()) {
                    Logger.d(TAG_CORE, "openGiftCard: 调用了 openGiftCard 接口");
                    GiftCardActivity.start(mgr.context);
                } else {
                    Logger.d(TAG_CORE, "openGiftCard: 尝试展示购物卡页，但是此时未获取到服务器时间");
                    mgr.prepare();
                }
                break;
            }
            case 5: {                   // 记录是否来自信息流
                // Overwrites the flag each time, so a command 5 without the extra resets it to
                // false.
                DalneTroManager.getInstance().fromInfoFlow = fromInfoFlow;
                break;
            }
            case 6: {                   // 上传统计数据
                // statistics_builder_json holds a StatisticsEvent.Builder as JSON; empty input or
                // a parse error drops the event silently.
                String statistics = intent.getStringExtra("statistics_builder_json");
                DalneTroManager mgr = DalneTroManager.getInstance();
                if (TextUtils.isEmpty(statistics)) {
                    break;
                }
                StatisticsEvent.Builder builder;
                try {
                    JSONObject object = new JSONObject(statistics);
                    builder = StatisticsEvent.Builder.fromJson(mgr.context, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    builder = null;
                }
                if (builder != null) {
                    // The SDK version string and the current did are assigned after fromJson,
                    // overriding whatever the JSON carried, before the event is uploaded.
                    builder.sdkVersion = "2.9.5";
                    builder.did = DalneTroComponents.from(mgr.context).getSettings().getDid();
                    StatisticsUploader.upload(new StatisticsEvent(builder));
                }
                break;
            }
            default:
                break;
        }

        // Returns the base Service result; the null-intent checks above cover starts that carry no
        // intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
