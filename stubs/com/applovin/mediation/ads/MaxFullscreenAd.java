// Not a class of AppLovin MAX: what the stand-ins of its interstitial and rewarded ad share. One ad
// unit that loads on the main looper through its listener, as adstandin.AdStandIn's switches say.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import adstandin.AdStandIn;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    /** "interstitial" or "reward", for the stand-ins' log. */
    final String kind;
    public final String adUnitId;
    public final MaxAd ad;
    public L listener;
    public boolean ready;

    MaxFullscreenAd(String kind, String adUnitId) {
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load("applovin." + kind + ".load:" + adUnitId, () -> {
            ready = true;
            listener.onAdLoaded(ad);
        }, () -> listener.onAdLoadFailed(adUnitId, AdStandIn.ERROR_NO_FILL));
    }

    public boolean isReady() {
        return ready;
    }
}
