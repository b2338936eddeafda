/*
 * Connects the SDK's TTRewardVideoAd to the opt framework under the type optType. Each run of the
 * loader builds an AdSlot from the load parameters, binds a new TTRewardLinker to the session and
 * asks a fresh TTAdNative for a reward video. The linker takes the video as its ad in
 * onRewardVideoAdLoad and registers itself for the video's interaction events. show plays that
 * stored video in the given activity.
 */
package app.ad.toutiao;

import android.app.Activity;
import android.content.Context;

import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ads2.AdLoadParam;
import app.ads2.AdLoaderManager;
import app.ads2.AdOptContext;
import app.ads2.AdSession;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOutOpt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * @Desc：穿山甲激励视频推广
 */
public class TTRewardOutOpt extends AdOutOpt {

    public static final AdOptType optType = new AdOptType(64, 4);

    public TTRewardOutOpt() {
        super("TTRewardOutOpt", optType);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTRewardVideoAd.class};
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof TTRewardVideoAd;
    }

    @Override
    public void show(AdRequester requester, Activity act, Context context, Object ad) {
        ((TTRewardVideoAd) ad).showRewardVideoAd(act);
    }

    /**
     * Any wrapper counts as available, whatever it holds.
     */
    @Override
    public boolean isAvailable(AdWrapper wrapper) {
        return true;
    }

    @Override
    public void load(AdRequester requester, AdOptContext context) {
        AdLoaderManager loaderManager = (AdLoaderManager) context;
        loaderManager.addAdType(optType);
        loaderManager.putLoader(optType, new AdLoadListener() {
                    @Override
                    public void onLoad(Context appContext, AdSession session, AdLoadParam loadParam) {
                        // The slot fixes a 1080 by 1920 image size, a reward amount of 1, the user
                        // id "user" and orientation 1; only the code id comes from the load
                        // parameters.
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(loadParam.getAdUnitId())
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .setRewardName("金币").setAdCount(Integer.MAX_VALUE)//奖励的名称
                                .setRewardAmount(1)  //奖励的数量
                                .setUserID("user")//用户id
                                .setOrientation(1)//设置期望视频播放的方向
                                .build();
                        TTRewardLinker videoLinker = new TTRewardLinker();
                        // Each load binds its own linker to its session.
                        videoLinker.reset();
                        // 穿山甲的激励视频直接注册了监听
                        videoLinker.init(null, session);
                        // A new TTAdNative is created from the loader's context on every load, and
                        // the load result goes to this load's linker.
                        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
                        // Unlike the GDT opts, no ad object is set here. It arrives through the
                        // linker's load callback, so this loader keeps no reference to the result.
                        ttAdNative.loadRewardVideoAd(adSlot, videoLinker);
                    }
                });
    }
}
