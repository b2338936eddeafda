/*
 * Connects the SDK's UnifiedInterstitialAD to the opt framework as the interstitial type optType.
 * load registers a loader under that type. Each time the loader runs, it builds one ad with its
 * own GDTInterstitialLinker bound to the session, so the SDK callbacks for that ad reach that
 * session. decorate flags the wrapper as a dialog, while show and destroy cast the stored ad
 * object back and call the SDK.
 */
package app.ad.gdt;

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
import app.ad.opt.AdOpt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GDTInterstitialAdOpt extends AdOpt {

    public static final AdOptType optType = new AdOptType(62, 2);

    public GDTInterstitialAdOpt() {
        super("GDTInterstitialAdOpt", optType);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{UnifiedInterstitialAD.class};
    }

    @Override
    public boolean matches(Object ad) {
        // False for null or any other ad class, so the requester's findOpt moves on to its next
        // opt.
        return ad instanceof UnifiedInterstitialAD;
    }

    @Override
    public void decorate(AdRequester requester, AdWrapper wrapper) {
        wrapper.put("ad_label.is_dialog", Boolean.TRUE);
    }

    @Override
    public void show(AdRequester requester, Activity act, Context context, Object ad) {
        ((UnifiedInterstitialAD) ad).show(act);
    }

    @Override
    public void destroy(AdRequester requester, Object ad) {
        ((UnifiedInterstitialAD) ad).destroy();
    }

    @Override
    public void load(AdRequester requester, AdOptContext context) {
        AdLoaderManager loaderManager = (AdLoaderManager) context;
        loaderManager.addAdType(optType);
        loaderManager.putLoader(optType, new AdLoadListener() {
                    @Override
                    public void onLoad(Context appContext, AdSession session, AdLoadParam loadParam) {
                        // Without an Activity the load does nothing and no linker callback ever
                        // fires, because the ad constructor below takes an Activity.
                        if (appContext instanceof Activity) {
                            GDTInterstitialLinker linker = new GDTInterstitialLinker();
                            linker.init(null, session);
                            UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) appContext, loadParam.getAppId(), loadParam.getAdUnitId(), linker);
                            // The linker must exist before the ad it is passed to, so the ad is
                            // tied back to it here, before loadAD can raise any callback.
                            linker.adObject = unifiedInterstitialAD;
                            unifiedInterstitialAD.loadAD();
                        }
                    }
                });
    }
}
