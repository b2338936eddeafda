/*
 * Plugs AppLovin MAX interstitials into the AdOpt framework. setup initializes the AppLovin SDK
 * with the application context. loadOutAd registers a loader that builds a new MaxInterstitialAd
 * for each load and wires a fresh ApplovinInterstitialListener to that ad and the framework's
 * AdSession. The SDK's callbacks then become the session's loaded, error, shown, clicked and
 * closed events. show displays the ad object it is given, but only once the SDK reports it ready.
 */
package ads.mediation.applovin;

import android.app.Activity;
import android.content.Context;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOpt;
import app.ad.request.AdRequester;
import app.ads2.AdLoadParam;
import app.ads2.AdOptContext;
import app.ads2.AdSession;
import app.util.AdLogger;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

public class ApplovinInterstitialAdapter extends AdOpt {
    public ApplovinInterstitialAdapter() {
        super("ApplovinInterstitialOutOpt", new AdOptType(20, 2));
    }

    @Override
    public boolean matches(Object adObject) {
        // Recognizes the ad objects this adapter's loader creates, which are MaxInterstitialAd
        // instances.
        return adObject instanceof MaxInterstitialAd;
    }

    @Override
    public void setup(final AdRequester requester) throws Throwable {
        super.setup(requester);
        Context context = requester.context.getApplicationContext();
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        // The mediation provider is set on the shared SDK instance before initializeSdk runs, so
        // it is already in place during initialization.
        sdk.setMediationProvider("max");
        AppLovinSdk.initializeSdk(context);
    }

    @Override
    public void loadOutAd(final AdRequester requester, AdOptContext loaderManager) {
        registerLoader(loaderManager, new AdLoadListener() {
            @Override
            public void load(Context ctx, AdSession session, AdLoadParam param) {
                AdLogger.info(ApplovinInterstitialAdapter.this.tag, "loadOutAd: 通过outLoader开始加载Applovin");
                // The cast needs requester.context to be an Activity, because the
                // MaxInterstitialAd is built with one; an application context here throws
                // ClassCastException.
                Activity activity = (Activity) requester.context;
                MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(param.getAdUnitId(), activity);
                ApplovinInterstitialListener listener = new ApplovinInterstitialListener(requester.tag);
                // The ad, session and flags are all set before setListener and loadAd, so the
                // first callback already sees this ad and session, with loaded and shown both
                // false.
                listener.reset();
                listener.adObject = maxInterstitialAd;
                listener.session = session;
                listener.loaded = false;
                listener.shown = false;
                maxInterstitialAd.setListener(listener);
                maxInterstitialAd.loadAd();
            }
        });
    }

    @Override
    public Class[] getSdkClasses() {
        return new Class[]{AppLovinSdk.class, MaxInterstitialAd.class};
    }

    @Override
    public void show(AdRequester adRequester, Activity activity, Context context, Object adObject) {
        MaxInterstitialAd maxInterstitialAd = (MaxInterstitialAd) adObject;
        // When the ad is not ready, show returns without displaying anything or reporting to the
        // session.
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        }
    }
}
