/*
 * Maps MoPub interstitial callbacks to AdLinker notifications for the adObject and session the
 * adapter sets on it. Each construction, the static INSTANCE included, registers two
 * LinkerActivityCallbacks on the application, one for MoPubActivity and one for MraidActivity,
 * both tied to this listener.
 */
package ads.mediation.mopub;

import android.app.Application;

import app.ad.opt.AdLinker;
import app.ad.opt.LinkerActivityCallbacks;
import app.global.Globals;
import app.util.AdLogger;
import app.util.AppUtils;

import com.mopub.mobileads.MoPubActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MraidActivity;

/**
 * Each interstitial load gets its own listener; the adapter sets its adObject and session.
 */
public class MopubInterstitialListener extends AdLinker implements MoPubInterstitial.InterstitialAdListener {
    public static final MopubInterstitialListener INSTANCE = new MopubInterstitialListener();

    public MopubInterstitialListener() {
        super("MoPubInterstitialLinker");
        // The application is fetched outside the try blocks, so a failure here escapes the
        // constructor. A failure in either registration is printed and does not stop the other
        // one.
        Application app= AppUtils.getApplication(Globals.context);
        try{
            LinkerActivityCallbacks callback = new LinkerActivityCallbacks(this, MoPubActivity.class, "MoPubInterstitialLinker");
            app.registerActivityLifecycleCallbacks(callback);
        }catch (Throwable th){
            th.printStackTrace();
        }
        try{
            LinkerActivityCallbacks callback = new LinkerActivityCallbacks(this, MraidActivity.class, "MoPubInterstitialLinker");
            app.registerActivityLifecycleCallbacks(callback);
        }catch (Throwable th){
            th.printStackTrace();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        AdLogger.debug("MoPubInterstitialLinker", "onInterstitialLoaded(), interstitial = " + interstitial);
        notifyLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        AdLogger.debug(tag, "onInterstitialFailed(), interstitial = " + interstitial + ", errCode:" + errorCode);
        // The MoPub error code is only logged; the session always receives error value 1.
        notifyError(1);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        AdLogger.debug(tag, "onInterstitialShown(), interstitial = " + interstitial);
        notifyShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        AdLogger.debug(tag, "onInterstitialClicked(), interstitial = " + interstitial);
        notifyClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        AdLogger.debug(tag, "onInterstitialDismissed(), interstitial = " + interstitial);
        // Dismissal is what reports the ad as closed to the session.
        notifyClosed();
    }
}
