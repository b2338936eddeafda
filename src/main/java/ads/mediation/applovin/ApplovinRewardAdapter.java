/*
 * Plugs AppLovin MAX rewarded ads into the AdOutOpt framework. setup initializes the SDK with the
 * application context. loadOutAd registers a loader that gets the MaxRewardedAd for the session's
 * ad unit, binds a fresh ApplovinRewardListener to it and starts a load. An ad that is already
 * ready is treated as loaded at once. isReady and show read the MaxRewardedAd from the requester's
 * current AdWrapper, so show displays the current ad rather than its adObject argument.
 */
package ads.mediation.applovin;

import android.app.Activity;
import android.content.Context;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOutOpt;
import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ad.request.SimpleAdRequester;
import app.ads2.AdLoadParam;
import app.ads2.AdOptContext;
import app.ads2.AdSession;
import app.util.AdLogger;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

public class ApplovinRewardAdapter extends AdOutOpt {
    public ApplovinRewardAdapter() {
        super("ApplovinRewardOutOpt", new AdOptType(50, 4));
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof MaxRewardedAd;
    }

    @Override
    public boolean isReady(AdWrapper ad) {
        // Casts the wrapper's adObject, so it must be a MaxRewardedAd, the same type matches
        // accepts.
        MaxRewardedAd maxRewardedAd = (MaxRewardedAd) ad.adObject;
        return maxRewardedAd.isReady();
    }

    @Override
    public void setup(final AdRequester requester) throws Throwable {
        super.setup(requester);
        Context context = requester.context.getApplicationContext();
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        sdk.setMediationProvider("max");
        AppLovinSdk.initializeSdk(context);
    }

    @Override
    public void loadOutAd(final AdRequester adRequester, AdOptContext loaderManager) {
        // The cast requires the requester to be a SimpleAdRequester; below, its tag is used only
        // for logging.
        SimpleAdRequester requester = (SimpleAdRequester) adRequester;
        registerLoader(loaderManager, new AdLoadListener() {
            @Override
            public void load(Context ctx, AdSession session, AdLoadParam param) {
                AdLogger.info(ApplovinRewardAdapter.this.tag, "loadOutAd: 通过outLoader开始加载Applovin");
                // The ad is fetched by the ad unit id from AdLoadParam and tied to the requester's
                // Activity, so requester.context must be an Activity.
                Activity activity = (Activity) adRequester.context;
                MaxRewardedAd maxRewardedAd = MaxRewardedAd.getInstance(param.getAdUnitId(), activity);
                ApplovinRewardListener listener = new ApplovinRewardListener();
                // Each load gets its own listener, bound and attached before loadAd, so this ad's
                // callbacks reach this session even while another ad loads or shows.
                listener.init(maxRewardedAd, session);
                maxRewardedAd.setListener(listener);
                maxRewardedAd.loadAd();
                // 平台已有缓存时不会再回调加载成功，这里直接判定加载成功
                if (maxRewardedAd.isReady()) {
                    AdLogger.info(requester.tag, "loadOutAd: 当前 Applovin 平台已存在缓存好的广告，直接判定加载成功");
                    // notifyLoaded is called on this load's own listener, so the ready state
                    // reaches the same session the SDK callbacks would use. The adapter's loaded
                    // field is then set to true.
                    listener.notifyLoaded();
                    loaded = true;
                }
            }
        });
    }

    @Override
    public Class[] getSdkClasses() {
        return new Class[]{AppLovinSdk.class, MaxRewardedAd.class};
    }

    @Override
    public void show(AdRequester adRequester, Activity activity, Context context, Object adObject) {
        // The ad comes from getCurrentAd, not from the adObject argument, which is unused here;
        // nothing is shown if that ad is not ready.
        AdWrapper ad = adRequester.getCurrentAd();
        MaxRewardedAd maxRewardedAd = (MaxRewardedAd) ad.adObject;
        if (maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
        }
    }
}
