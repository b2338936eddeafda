/*
 * Turns MAX rewarded-ad callbacks into AdLinker notifications for the ad and session bound by
 * init. When the video completes, it grants the reward through the session. Its constructor also
 * registers a LinkerActivityCallbacks for AudienceNetworkActivity on the application, so each
 * instance, the static INSTANCE included, registers its own callback.
 */
package ads.mediation.applovin;

import app.ad.opt.AdLinker;
import app.ad.opt.LinkerActivityCallbacks;
import app.ads2.AdSessionImpl;
import app.global.Globals;
import app.util.AdLogger;
import app.util.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.facebook.ads.AudienceNetworkActivity;

/**
 * Each rewarded load binds its own listener to its ad and session.
 */
public class ApplovinRewardListener extends AdLinker implements MaxRewardedAdListener {
    /**
     * Created when the class is first loaded, so its constructor's lifecycle registration also
     * happens at that point.
     */
    public static final ApplovinRewardListener INSTANCE = new ApplovinRewardListener();

    public ApplovinRewardListener() {
        super("ApplovinRewardLinker");
        // Any Throwable from getting the application or registering the callback is printed and
        // swallowed, so construction does not fail here.
        try{
            AppUtils.getApplication(Globals.context)
                    .registerActivityLifecycleCallbacks(new LinkerActivityCallbacks(this, AudienceNetworkActivity.class,
                    "ApplovinRewardLinker"));
        }catch (Throwable th){
            th.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdLogger.debug(tag, "onAdClicked: ");
        notifyClicked();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        // Display failures are only logged; the session receives no notification.
        AdLogger.debug(tag, "onAdDisplayFailed: errorCode = " + errorCode);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdLogger.debug(tag, "onAdDisplayed: ");
        notifyShown();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdLogger.debug(tag, "onAdHidden: ");
        notifyClosed();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        AdLogger.debug(tag, "onAdLoadFailed: errorCode = " + errorCode);
        notifyError(errorCode);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdLogger.debug(tag, "onAdLoaded: ");
        notifyLoaded();
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        AdLogger.debug(tag, "onRewardedVideoCompleted: ");
        // The reward goes through the session on video completion, with the bound adObject as its
        // source; when no session is bound, it is skipped.
        if (session != null) {
            ((AdSessionImpl) session).onRewarded(adObject);
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        AdLogger.debug(tag, "onRewardedVideoStarted: ");
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // Only logs; rewards are granted from onRewardedVideoCompleted above, so the MaxReward
        // value is not used.
        AdLogger.debug(tag, "onUserRewarded: ");
    }
}
