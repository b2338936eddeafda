// Stand-in for AppLovin MAX's interstitial (com.applovin.mediation.ads.MaxInterstitialAd): loads as
// MaxFullscreenAd says and shows once per load on the main looper, as adstandin.AdStandIn's
// switches say.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

import adstandin.AdStandIn;

public class MaxInterstitialAd extends MaxFullscreenAd<MaxAdListener> {
    /**
     * The activity is ignored: a show only posts listener calls and draws nothing, where AppLovin
     * shows a full-screen ad over the activity.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super("interstitial", adUnitId);
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        MaxAdListener l = listener;
        AdStandIn.show("applovin.interstitial.show:" + adUnitId, () -> l.onAdDisplayed(ad), () -> l.onAdClicked(ad),
                null, () -> l.onAdHidden(ad));
    }
}
