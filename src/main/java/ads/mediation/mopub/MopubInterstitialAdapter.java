/*
 * Plugs MoPub interstitials into the AdOpt framework by adding the CONFIG ad type to the
 * AdLoaderManager and putting a loader for it. Each load initializes the AppLovin SDK, then the
 * MoPub SDK with the session's ad unit id. It then creates a MoPubInterstitial, attaches a fresh
 * MopubInterstitialListener bound to that ad and session, and starts loading. show displays the
 * interstitial only when it is ready.
 */
package ads.mediation.mopub;

import android.app.Activity;
import android.content.Context;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOpt;
import app.ad.request.AdRequester;
import app.ads2.AdLoadParam;
import app.ads2.AdLoaderManager;
import app.ads2.AdOptContext;
import app.ads2.AdSession;

import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAdapter extends AdOpt {
    public static final AdOptType CONFIG = new AdOptType(39, 2);

    public MopubInterstitialAdapter() {
        super("MoPubInterstitialOpt", CONFIG);
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof MoPubInterstitial;
    }

    @Override
    public void loadOutAd(final AdRequester requester, AdOptContext outContext) {
        // 注册外部广告类型及其加载器
        AdLoaderManager man = (AdLoaderManager) outContext;
        man.addAdType(CONFIG);
        man.putLoader(CONFIG, new AdLoadListener() {
            @Override
            public void load(Context context, AdSession session, AdLoadParam param) {
                Activity activity = (Activity) requester.context;
                // Both SDKs are initialized on every load, before the interstitial is created,
                // using the requester's Activity, so requester.context must be an Activity.
                AppLovinSdk.initializeSdk(activity);
                SdkConfiguration.Builder builder = new SdkConfiguration.Builder(param.getAdUnitId());
                // MoPub logging is switched off for this configuration, and the session's ad unit
                // id is also used as the configuration's id.
                builder.withLogLevel(MoPubLog.LogLevel.NONE);
                SdkConfiguration configuration = builder.build();
                MoPub.initializeSdk(activity, configuration, new MopubSdkInitListener(MopubInterstitialAdapter.this));
                MoPubInterstitial interstitial = new MoPubInterstitial(activity, param.getAdUnitId());
                // Each load gets its own listener, given this interstitial and session before
                // setInterstitialAdListener and load, so this load's callbacks reach this session.
                MopubInterstitialListener listener = new MopubInterstitialListener();
                listener.reset();
                listener.adObject = interstitial;
                listener.session = session;
                listener.loaded = false;
                listener.shown = false;
                interstitial.setInterstitialAdListener(listener);
                interstitial.load();
            }
        });
    }

    @Override
    public Class[] getSdkClasses() {
        return new Class[]{MoPub.class, MoPubInterstitial.class};
    }

    @Override
    public void show(AdRequester adRequester, Activity activity, Context context, Object adObject) {
        MoPubInterstitial moPubInterstitial = (MoPubInterstitial) adObject;
        // show does nothing when the interstitial is not ready.
        if (moPubInterstitial.isReady()) {
            moPubInterstitial.show();
        }
    }
}
