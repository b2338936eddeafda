/*
 * Plugs MoPub rewarded videos into the AdOutOpt framework, where the stored ad object is the
 * AdLoadParam itself rather than an SDK ad. MoPub's rewarded-video API takes one global listener,
 * so DISPATCHER is installed on each load and routes each callback by ad unit id to that unit's
 * listener in LISTENERS. Each load replaces that per-unit listener with one bound to its own
 * session and param. The per-unit listener turns load, start, click, close and completion into
 * session events and the reward. isReady and show query MoPubRewardedVideos by ad unit id instead
 * of holding an ad object.
 */
package ads.mediation.mopub;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOutOpt;
import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ads2.AdLoadParam;
import app.ads2.AdLoaderManager;
import app.ads2.AdOptContext;
import app.ads2.AdSession;
import app.ads2.AdSessionImpl;
import common.util.AdOptUtil;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.commerce.util.LogUtils;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MopubRewardAdapter extends AdOutOpt {
    public static final AdOptType CONFIG = new AdOptType(39, 4);
    /** The listener of each ad unit's latest load. */
    public static final Map<String, MoPubRewardedVideoListener> LISTENERS = new ConcurrentHashMap<>();
    /** MoPub's one global listener: hands each callback to its ad unit's listener. */
    public static final MoPubRewardedVideoListener DISPATCHER = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            LISTENERS.get(adUnitId).onRewardedVideoLoadSuccess(adUnitId);
        }

        @Override
        public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            LISTENERS.get(adUnitId).onRewardedVideoLoadFailure(adUnitId, errorCode);
        }

        @Override
        public void onRewardedVideoStarted(@NonNull String adUnitId) {
            LISTENERS.get(adUnitId).onRewardedVideoStarted(adUnitId);
        }

        @Override
        public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            LISTENERS.get(adUnitId).onRewardedVideoPlaybackError(adUnitId, errorCode);
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnitId) {
            LISTENERS.get(adUnitId).onRewardedVideoClicked(adUnitId);
        }

        @Override
        public void onRewardedVideoClosed(@NonNull String adUnitId) {
            LISTENERS.get(adUnitId).onRewardedVideoClosed(adUnitId);
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
            // A completion may name several ad units; each unit's listener is called with the full
            // set and the reward.
            for (String adUnitId : adUnitIds) {
                LISTENERS.get(adUnitId).onRewardedVideoCompleted(adUnitIds, reward);
            }
        }
    };

    public MopubRewardAdapter() {
        super("MopubRewardOpt", CONFIG);
    }

    @Override
    public boolean matches(Object adObject) {
        // Matches AdLoadParam because the session is handed param as the loaded ad; show casts
        // adObject back to it.
        return adObject instanceof AdLoadParam;
    }

    @Override
    public boolean isReady(AdWrapper ad) {
        BaseModuleDataItemBean dataBean = ad.sourceWrapper.moduleInfo.getModuleDataItemBean();
        // The ad unit is the first entry of getFbIds(). A null bean passes null to getOrNull.
        String adUnitId = AdOptUtil.getOrNull(dataBean != null ? dataBean.getFbIds() : null, 0);
        // Readiness comes from MoPub's cache for that unit, not from the wrapper's adObject.
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }

    @Override
    public void loadOutAd(AdRequester requester, AdOptContext loaderManager) {
        AdLoaderManager man = (AdLoaderManager) loaderManager;
        // CONFIG is added as an ad type before its loader is put under it; the context must be an
        // AdLoaderManager.
        man.addAdType(CONFIG);
        man.putLoader(CONFIG, new AdLoadListener() {
            @Override
            public void load(Context ctx, final AdSession session, final AdLoadParam param) {
                LogUtils.d("MopubRewardOpt", "loadOutAd: 触发Mopub out loader" + param.getAdUnitId());
                // A video already cached for the unit is reported as loaded at once, before the
                // new listener is put; the load request below still runs afterwards.
                if (MoPubRewardedVideos.hasRewardedVideo(param.getAdUnitId())) {
                    ((AdSessionImpl) session).onLoaded(param);
                }
                // MoPubRewardedVideos has one global listener, DISPATCHER, so this load's listener
                // is kept under its ad unit and gets that unit's callbacks only.
                LISTENERS.put(param.getAdUnitId(), new MoPubRewardedVideoListener() {
                    @Override
                    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoLoadSuccess: " + adUnitId);
                        ((AdSessionImpl) session).onLoaded(param);
                    }

                    @Override
                    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                        // A load failure reaches the session's listener as exception -1; the MoPub
                        // error code is only logged.
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoLoadFailure: " + adUnitId + " " + errorCode);
                        ((AdSessionImpl) session).listener.onException(-1);
                    }

                    @Override
                    public void onRewardedVideoStarted(@NonNull String adUnitId) {
                        // Playback start is what reports the ad as shown, with param as the ad.
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoStarted: ");
                        ((AdSessionImpl) session).listener.onAdShowed(param);
                    }

                    @Override
                    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                        // Playback errors are only logged and are not reported to the session.
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoPlaybackError: " + errorCode);
                    }

                    @Override
                    public void onRewardedVideoClicked(@NonNull String adUnitId) {
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoClicked: ");
                        ((AdSessionImpl) session).listener.onAdClicked(param);
                    }

                    @Override
                    public void onRewardedVideoClosed(@NonNull String adUnitId) {
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoClosed: ");
                        ((AdSessionImpl) session).listener.onAdClosed(param);
                    }

                    @Override
                    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                        // The reward is granted on completion with param as its source. The reward
                        // amount is ignored.
                        LogUtils.d("MopubRewardOpt", "onRewardedVideoCompleted: ");
                        ((AdSessionImpl) session).onRewarded(param);
                    }
                });
                // The global listener is set on every load, before the load is requested, so the
                // unit's callbacks go through DISPATCHER to the listener put above.
                MoPubRewardedVideos.setRewardedVideoListener(DISPATCHER);
                MoPubRewardedVideos.loadRewardedVideo(param.getAdUnitId());
            }
        });
    }

    @Override
    public Class[] getSdkClasses() {
        return new Class[]{MoPub.class, MoPubRewardedVideo.class};
    }

    @Override
    public void show(AdRequester adRequester, Activity activity, Context context, Object adObject) {
        // adObject must be the AdLoadParam that matches accepts; the video is shown by its ad unit
        // id, with no readiness check here.
        AdLoadParam param = (AdLoadParam) adObject;
        MoPubRewardedVideos.showRewardedVideo(param.getAdUnitId());
    }
}
