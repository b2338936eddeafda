/*
 * Keeps process-wide state for the core side (params, data cache, context and setup flags) in a
 * lazily built singleton. isInitialized treats a non-null params as ready. Until then prepare
 * skips its work, and fetchSettings and fetchOrder throw IllegalStateException. initStatisticSdk,
 * reached through applyParams, sets up the statistics SDK at most once per process. It then tries
 * the ad SDK up to two times at once, and a third time through DelayedInitTask one second later on
 * the main thread. It reads the context field, so that field must be assigned before it is called.
 */
package dalnetro.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.base.ads.AdSdkHelper;
import app.ads2.AdSdkInitializer;
import app.util.AdLogger;

import app.action.ConsumeAction;
import app.action.RedeemActionV2;
import net.ellazo.bean.ConsumeRequest;
import net.ellazo.bean.ConsumeResult;
import net.ellazo.bean.RedeemRequest;
import net.ellazo.bean.RedeemResult;
import com.ad.sdk.dalnetro.core.data.DataCache;
import com.ad.sdk.dalnetro.core.preload.PreloadManager;
import raffle.claim.RaffleManager;
import com.base.common.log.Logger;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.statistic.StatisticsManager;

public class DalneTroManager {

    private static final String TAG = "DalneTroCore";

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built object.
     */
    public static volatile DalneTroManager instance = null;

    public volatile DalneTroParams params;
    public volatile DataCache dataCache;
    public volatile boolean adInitialized;
    public volatile boolean statisticInitialized;

    public Context context;
    public Application application;
    /** Registered once, at the first setup. */
    public volatile ActivityLifeReceiver activityLifeReceiver;
    /** Whether the entry came from an info flow (command 5). */
    public volatile boolean fromInfoFlow;

    public static DalneTroManager getInstance() {
        if (null == instance) {
            synchronized (DalneTroManager.class) {
                if (null == instance) {
                    instance = new DalneTroManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when mHelpInit is set, the statistics SDK is not there yet (StatisticsManager.getInstance
     * throws) and no earlier call ran it.
     */
    public final void initStatisticSdk(final DalneTroParams mParams) {

        final AdSdkHelper helper = AdSdkHelper.getInstance(context);
        // 能取得 StatisticsManager 实例即视为统计 SDK 已存在
        boolean exists = false;
        // Any Throwable from getInstance, not just an exception, counts as the statistics SDK
        // being absent.
        try {
            StatisticsManager.getInstance(context);
            exists = true;
        } catch (Throwable ignored) {
        }
        // All three must hold: setup was asked for, the SDK is absent, and no earlier call in this
        // process got this far.
        if (mParams.mHelpInit && !exists && !statisticInitialized) {

            // Set before any work, so the flag stays true even if a later step throws, and a
            // second call never enters this block again.
            statisticInitialized = true;

            Logger.info(TAG, "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            Logger.info(TAG, "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");
            Logger.info(TAG, "ensureStatisticSdk: 辅助初始化统计 SDK 和广告 SDK=======================================");

            final AdSdkHelper statisticHelper = AdSdkHelper.getInstance(context);
            // The provider authority is the package name plus ".staticsdkprovider"; a null mCid is
            // passed as the text "null".
            StatisticsManager.initBasicInfo(statisticHelper.context.getPackageName(), String.valueOf(mParams.mCid),
                    statisticHelper.context.getPackageName() + ".staticsdkprovider");
            StatisticsManager.getInstance(statisticHelper.context).enableLog(AdLogger.LOG_ENABLED);
            try {
                // On failure one immediate retry follows; if that also throws, a last attempt is
                // queued for the main thread after 1000 ms.
                AdSdkInitializer.getInstance().initSdk(context, mParams);
            } catch (Throwable throwable) {
                Logger.warn(TAG, "ensureAdSdk: 尝试自动初始化广告SDK发生异常，进行二次初始化", throwable);
                try {
                    AdSdkInitializer.getInstance().initSdk(context, mParams);
                } catch (Throwable retryThrowable) {
                    Logger.warn(TAG, "ensureAdSdk: 二次初始化广告SDK发生异常，进行延迟初始化", retryThrowable);
                    CustomThreadExecutorProxy.getInstance().runOnMainThread(new DelayedInitTask(this, mParams), 1000L);
                }
            }

        }

    }

    /**
     * Applies newly set params: the statistics and ad SDK setup they ask for (mHelpInit).
     */
    public void applyParams(DalneTroParams params) {
        // Only forwards to initStatisticSdk and leaves the params field as it was, so
        // isInitialized is not changed by this call.
        initStatisticSdk(params);
    }

    /**
     * 当前的 SDK 已经初始化
     */
    public boolean isInitialized() {
        return null != params;
    }

    public void prepare() {
        // Both preloads are skipped, and only a log line is written, until params is set.
        if (isInitialized()) {
            PreloadManager.getInstance(context).preloader.prepare();
            RaffleManager.getInstance(context).helper.prepare();
        } else {
            Logger.info(TAG, "prepare: 尝试获取服务器时间但是此时 SDK 还未初始化");
        }
    }

    @NonNull
    public RedeemResult fetchSettings(DefaultParams settings) throws Exception {
        if (!isInitialized()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        // Every request field is zero or null; the result and any exception come straight from
        // RedeemActionV2.fetch.
        RedeemRequest params = new RedeemRequest();
        params.goodsId = 0;
        params.remark = null;
        params.costType = 0;
        params.nickName = null;
        params.email = null;
        params.gender = 0;
        params.country = null;
        params.payAccount = null;
        params.payAccountType = 0;

        return new RedeemActionV2(params).fetch();
    }

    @NonNull
    public ConsumeResult fetchOrder(OrderInfo orderInfo) throws Exception {
        if (!isInitialized()) {
            throw new IllegalStateException("当前 SDK 未初始化，无法返回数据");
        }
        // Fields are copied one to one from orderInfo, which must not be null.
        ConsumeRequest params = new ConsumeRequest();
        params.orderId = orderInfo.mOrderId;
        params.price = orderInfo.mPrice;
        params.priceType = orderInfo.mPriceType;
        params.goodsId = orderInfo.mGoodsId;
        params.goodsType = orderInfo.mGoodsType;
        params.goodsName = orderInfo.mGoodsName;
        params.description = orderInfo.mDescription;
        params.extra = orderInfo.mExtra;

        return new ConsumeAction(params).fetch();
    }
}
