// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd): one per ad
// unit; loads (nothing to do while one is ready) and shows on the main looper through its listener,
// as adstandin.AdStandIn's switches say.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdStandIn;

public class MaxRewardedAd {
    public static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    public final String adUnitId;
    public final MaxAd ad;
    public MaxRewardedAdListener listener;
    public boolean ready;

    MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (ready) return;
        AdStandIn.log.add("applovin.reward.load:" + adUnitId);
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
        final MaxRewardedAdListener l = listener;
        AdStandIn.show("applovin.reward.show:" + adUnitId,
                new Runnable() {
                    @Override
                    public void run() {
                        l.onAdDisplayed(ad);
                        l.onRewardedVideoStarted(ad);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onAdClicked(ad);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onRewardedVideoCompleted(ad);
                        l.onUserRewarded(ad, new MaxReward());
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onAdHidden(ad);
                    }
                });
    }
}
