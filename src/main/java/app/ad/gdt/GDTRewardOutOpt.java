/*
 * Connects the SDK's RewardVideoAD to the opt framework under the type optType. load registers a
 * loader, and every run of that loader builds and starts one video ad. show plays an ad only while
 * the SDK reports it as unshown, so a second show call on the same ad does nothing.
 */
package app.ad.gdt;

import android.app.Activity;
import android.content.Context;

import app.ad.request.AdRequester;
import app.ads2.AdLoadParam;
import app.ads2.AdLoaderManager;
import app.ads2.AdOptContext;
import app.ads2.AdSession;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOutOpt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Loads reward videos, each through its own GDTRewardLinker, which holds that load's ad and
 * session.
 */
public class GDTRewardOutOpt extends AdOutOpt {
    public static final AdOptType optType = new AdOptType(62, 4);

    public GDTRewardOutOpt() {
        super("GDTRewardOutOpt", optType);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{RewardVideoAD.class};
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof RewardVideoAD;
    }

    @Override
    public void show(AdRequester requester, Activity act, Context context, Object ad) {
        RewardVideoAD rewardVideoAD = (RewardVideoAD) ad;
        if (!rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void load(AdRequester requester, AdOptContext context) {
        AdLoaderManager loaderManager = (AdLoaderManager) context;
        loaderManager.addAdType(optType);
        loaderManager.putLoader(optType, new AdLoadListener() {
                    @Override
                    public void onLoad(Context appContext, AdSession session, AdLoadParam loadParam) {
                        GDTRewardLinker videoLinker = new GDTRewardLinker();
                        videoLinker.reset(); // 该类型，单独reset
                        // The ad is built with the requester's context, not with the appContext
                        // handed to the loader.
                        RewardVideoAD rewardVideoAD = new RewardVideoAD(requester.context, loadParam.getAppId(), loadParam.getAdUnitId(), videoLinker);
                        // Before loadAD starts, the linker is reset again and given this load's ad
                        // and session with loaded and shown cleared, so the callbacks that loadAD
                        // raises report against this load.
                        videoLinker.reset();
                        videoLinker.adObject = rewardVideoAD;
                        videoLinker.session = session;
                        videoLinker.loaded = false;
                        videoLinker.shown = false;
                        rewardVideoAD.loadAD();
                    }
                });
    }
}
