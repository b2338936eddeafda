// Stand-in for AppLovin MAX's interstitial (com.applovin.mediation.ads.MaxInterstitialAd): loads
// and shows on the main looper through its listener, as adstandin.AdStandIn's switches say.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import adstandin.AdStandIn;

public class MaxInterstitialAd {
    public final String adUnitId;
    public final MaxAd ad;
    public MaxAdListener listener;
    public boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.log.add("applovin.interstitial.load:" + adUnitId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onAdLoadFailed(adUnitId, AdStandIn.ERROR_NO_FILL);
                } else {
                    ready = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        final MaxAdListener l = listener;
        AdStandIn.show("applovin.interstitial.show:" + adUnitId,
                new Runnable() {
                    @Override
                    public void run() {
                        l.onAdDisplayed(ad);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onAdClicked(ad);
                    }
                }, null,
                new Runnable() {
                    @Override
                    public void run() {
                        l.onAdHidden(ad);
                    }
                });
    }
}
