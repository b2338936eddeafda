/*
 * Bridges MAX interstitial callbacks to AdLinker. Each SDK event is logged under the requester's
 * tag and forwarded to the matching notify method, which acts on the ad and session the adapter
 * set on this listener.
 */
package ads.mediation.applovin;

import app.ad.opt.AdLinker;
import app.util.AdLogger;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class ApplovinInterstitialListener extends AdLinker implements MaxAdListener {

    public ApplovinInterstitialListener(String tag) {
        super(tag);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdLogger.debug(tag, "onAdLoaded: ", ad);
        notifyLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        AdLogger.debug(tag, "onAdLoadFailed: ", adUnitId, "   errCode:", errorCode);
        // The MAX error code is passed through unchanged as the error value.
        notifyError(errorCode);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdLogger.debug(tag, "onAdDisplayed: ", ad);
        notifyShown();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdLogger.debug(tag, "onAdHidden: ", ad);
        notifyClosed();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdLogger.debug(tag, "onAdClicked: ", ad);
        notifyClicked();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        // A display failure is only logged; no notify call is made, so the session gets no error
        // or close event for it.
        AdLogger.debug(tag, "onAdDisplayFailed: ", ad, " code:", errorCode);
    }
}
