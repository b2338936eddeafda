/*
 * Drives one ad slot, identified by adId, through a state machine held in stateHolder. The
 * constructor binds each given opt to this requester and drops any whose bind throws. It then
 * starts in AdCreatedState, or in AdDestroyedState when no opt remains. show, prepare, reset and
 * getCurrentAd ask the current state. The ad events and onError are forwarded with this requester
 * to dispatcher, which fans them out to the attachments that attach adds.
 */
package app.ad.request;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ads2.AdHookProvider;
import app.ads2.AdRecord;
import app.ads2.AdSdkInitializer;
import app.ads2.AdSource;
import app.ads2.AdSourceWrapper;

import app.ad.lifecycle.AdDestroyListener;
import app.host.AdHost;
import app.ad.opt.AdOptBase;
import app.util.AdLogger;
import common.util.AdOptUtil;
import app.util.AdStateHolder;
import app.util.callback.AdCallback;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

import flow.frame.lib.AdHook;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行广告加载
 */
public class AdRequester extends AdEventHandler {
    /**
     * Built from the caller's tag, the ad id and hashCode(); for example, tag "Splash", adId 7 and
     * hash 1234 give "Splash_adId7_1234".
     */
    public final String tag;
    public final Context context;
    public final int adId;

    public final AdStateHolder<AdState> stateHolder;
    public final AdSource source;
    /**
     * Holds only the opts whose bind succeeded, in the order given; findOpt searches them in that
     * order.
     */
    public final List<AdOptBase> opts;
    /**
     * Shared by all requesters and filled lazily by getAdHook; it stays null until the first call.
     */
    public static AdHookProvider adHook;

    @NonNull
    public static AdHookProvider getAdHook() {
        // After the first call the field is never null: a missing or throwing AdHook leaves NOOP
        // in its place, and that value is cached for every later call.
        if (adHook == null) {
            try {
                adHook = AdHook.getInstance();
            } catch (Throwable e) {
                AdLogger.w("AdRequester", "getAdHook: 当前运行环境不存在 AdHook 实现类，使用空实现替代");
            }
            if (adHook == null) {
                adHook = AdHookProvider.NOOP;
            }
        }
        return adHook;
    }

    public AdRequester(String tag, Context context, AdSource source, int adId, AdOptBase... targetOpts) {
        this.tag = tag + "_adId" + adId + "_" + hashCode();
        this.context = context;
        this.adId = adId;
        this.source = source;
        // An empty opt list is rejected outright, whereas opts lost to failing binds below lead to
        // the destroyed state instead.
        int optCount = AdOptUtil.lengthOf(targetOpts);
        if (optCount == 0) {
            throw new IllegalArgumentException("可用的opt数量为0，无法正常构建requester实例");
        }
        // 绑定requester => adOpt
        this.opts = new ArrayList<>(optCount);
        for (int i = 0; i < optCount; i++) {
            AdOptBase adOpt = targetOpts[i];
            if (getAdHook() == null) {
                throw new NullPointerException();
            }
            // A throw from bind drops only that opt, and the rest are still bound. bind runs
            // before stateHolder is assigned, so that field is still null meanwhile.
            try {
                adOpt.bind(this);
                opts.add(adOpt);
            } catch (Throwable e) {
                AdLogger.i(this.tag, "onStart: 尝试添加adOpt:", adOpt.tag, "时发生异常，移除本广告类型加载:" + e);
            }
        }
        AdLogger.i(this.tag, "AdRequester: 创建对象，使用 adId = " + adId);
        // 状态实例创建时绑定 requester 并生成 tag
        stateHolder = new AdStateHolder<>(new AdCallback<AdState>() {
            @Override
            public void call(AdState state) {
                state.requester = AdRequester.this;
                state.tag = state.requester.tag + "_" + state.getStateName();
                AdLogger.i(state.tag, "AdState: 创建实例");
            }
        });
        // For example, with three opts given and one failing bind, availableCount is 2 and the
        // requester starts created; it starts destroyed only when every bind failed.
        int availableCount = AdOptUtil.sizeOf(opts);
        if (availableCount > 0) {
            AdLogger.i(this.tag, "AdRequester: 创建完毕，可请求的 opt 个数为: ", availableCount);
            stateHolder.switchTo(AdCreatedState.class, null);
        } else {
            AdLogger.i(this.tag, "AdRequester: 创建完毕，但不存在可请求的 opt，判定为状态异常，直接销毁");
            stateHolder.switchTo(AdDestroyedState.class, null);
        }
    }

    public static final AdRequesterMarker noopListener = new AdRequesterMarker() {
    };
    public AdRecord adRecord;
    public Object extra;
    public Long loadTime = null;

    public AdRequesterMarker listener = noopListener;


    @Override
    public void onShown(Object adObject) {
        AdLogger.i(this.tag,"onAdShowed: ");
        // The ad object is ignored; listeners receive the requester and can reach the ad through
        // getCurrentAd.
        dispatcher.onShown(this);
    }

    @Override
    public void onClicked(Object adObject) {
        AdLogger.i(this.tag,"onAdClicked: ");
        // The click statistic is sent only while the current state holds a wrapper; either way,
        // listeners hear of the click at the end.
        AdWrapper currentAd = getCurrentAd();
        if(currentAd!=null)
        {
            AdLogger.d(this.tag,"uploadAdClicked: 调用上传广告点击统计");
            try {
                AdSdkInitializer initializer = AdSdkInitializer.getInstance();
                Context adContext = currentAd.requester.context;
                AdSourceWrapper sourceWrapper = currentAd.sourceWrapper;
                // A missing initializer throws here, so the catch below logs it and skips the
                // upload without stopping the click dispatch.
                if (initializer == null) {
                    throw new NullPointerException();
                }
                AdModuleInfoBean moduleInfo = sourceWrapper.moduleInfo;
                // The statistic uses the first entry of the module's ad view list; any failure in
                // this chain, such as an empty list, is logged by the catch.
                AdSdkApi.sdkAdClickStatistic(adContext,
                        moduleInfo.getModuleDataItemBean(),
                        (SdkAdSourceAdWrapper) moduleInfo.getSdkAdSourceAdInfoBean().getAdViewList().get(0),null);
                AdLogger.i(currentAd.requester.tag,"uploadAdClicked: 上传广告点击");
            } catch (Throwable e) {
                AdLogger.i(currentAd.requester.tag,"onAdClicked: 上传广告点击发生异常",e);
            }
        }else{
            AdLogger.d(this.tag,"uploadAdClicked: 调用上传广告点击统计，但是广告还未加载好");
        }
        dispatcher.onClicked(this);
    }

    public int getAdId() {
        return adId;
    }

    @Override
    public void onClosed(Object adObject) {
        AdLogger.i(this.tag,"onAdClosed: ");
        dispatcher.onClosed(this);
    }

    @Override
    public void onRewarded(Object adObject) {
        AdLogger.i(this.tag,"onRewarded: ");
        dispatcher.onRewarded(this);
    }

    /**
     * Shows the loaded ad in the activity; false when there is none to show.
     */
    public boolean show(Activity activity, Context context) {
        return stateHolder.current.show(activity, context);
    }

    public boolean isLoaded() {
        return stateHolder.current instanceof AdLoadedState;
    }

    public final AdLoadDispatcher dispatcher = new AdLoadDispatcher();
    public AdDestroyListener destroyer;

    /**
     * 接入生命周期
     *
     * @param host     监听宿主
     * @param withSelf 是否偶联销毁
     */
    public AdAttachment attach(AdHost host, boolean withSelf) {
        // With withSelf, one AdRequesterDestroyer is made on first use and then reused, so the
        // host's destruction moves this requester to AdDestroyedState.
        if (withSelf) {
            AdDestroyListener adDestroyer = destroyer;
            if (adDestroyer == null) {
                adDestroyer = new AdRequesterDestroyer(this);
                destroyer = adDestroyer;
            }
            host.addDestroyListener(adDestroyer);
        }
        // Each call adds a new attachment to the dispatcher, even for a host that is already
        // attached.
        AdAttachment adAttachment = new AdAttachment(host, this);
        dispatcher.add(adAttachment);
        return adAttachment;
    }

    public void clear() {
        AdLogger.i(this.tag,"clear 清空回调");
        dispatcher.clearAll();
    }

    /**
     * Returns the first opt, in bind order, whose matches accepts the object; an opt whose matches
     * throws is skipped, and null means no opt matched.
     */
    public AdOptBase findOpt(Object adObject) {
        for (final AdOptBase opt : opts) {
            try {
                if (opt.matches(adObject)) {
                    return opt;
                }
            } catch (Throwable e) {
                // 匹配检查抛出异常时跳过该 opt
                AdLogger.i(this.tag,"findOpt: 检查可用的 opt 时发生异常，检查项为："+opt, e);
            }
        }
        return null;
    }


    public AdWrapper getCurrentAd() {
        // Null when the current state holds no wrapper, which both statistic uploads treat as not
        // loaded yet.
        return this.stateHolder.current.getWrapper();
    }

    public void onError(int error) {
        dispatcher.onError(this, error);
    }

    public boolean reportShow() {
        AdWrapper currentAd = getCurrentAd();
        if(currentAd!=null)
        {
            AdLogger.d(this.tag,"uploadAdShow: 调用上传广告展示统计");
            try {
                AdSdkInitializer initializer = AdSdkInitializer.getInstance();
                Context adContext = currentAd.requester.context;
                AdSourceWrapper sourceWrapper = currentAd.sourceWrapper;
                if (initializer == null) {
                    throw new NullPointerException();
                }
                AdModuleInfoBean moduleInfo = sourceWrapper.moduleInfo;
                AdSdkApi.sdkAdShowStatistic(adContext,
                        moduleInfo.getModuleDataItemBean(),
                        (SdkAdSourceAdWrapper) moduleInfo.getSdkAdSourceAdInfoBean().getAdViewList().get(0),null);
                AdLogger.i(currentAd.requester.tag,"uploadAdShow: 上传广告展示");
            } catch (Throwable e) {
                AdLogger.i(currentAd.requester.tag,"uploadAdShow: 上传广告展示发生异常",e);
            }
        }else{
            AdLogger.d(this.tag,"uploadAdShow: 调用上传广告展示统计，但是广告还未加载好");
        }
        // True whenever a wrapper exists, even when the upload failed and was only logged.
        return currentAd != null;
    }


    /**
     * Both prepare and reset only ask the current state, through canPrepare or canReset, and
     * return its answer.
     */
    public boolean prepare() {
        return stateHolder.current.canPrepare();
    }

    public boolean reset() {
        return stateHolder.current.canReset();
    }

    @Override
    public String toString() {
        // Produces JSON-like text such as {"mAdId":7,"mTag":"Splash_adId7_1234","mState":...},
        // with the state's tag last.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"mAdId\":");
        sb.append(adId);
        sb.append(",\"mTag\":\"");
        sb.append(tag).append('"');
        sb.append(",\"mState\":");
        sb.append(stateHolder.current.tag);
        sb.append('}');
        return sb.toString();
    }

    public interface AdRequesterMarker {
    }

    /**
     * Every callback is empty by default, so a subclass overrides only the events it needs.
     */
    public static abstract class AdListener {
        public void onLoaded(AdRequester req) {

        }

        public void onError(AdRequester req, int errCode) {

        }

        public void onShow(AdRequester req, AdWrapper wrapper) {

        }

        public void onDestroyed(AdRequester requester) {

        }

        public void onClicked(AdRequester req) {

        }

        public void onClosed(AdRequester req) {

        }

        public void onShown(AdRequester req) {

        }

        public void onRewarded(AdRequester req) {

        }
    }
}
