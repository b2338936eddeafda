// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd): one per ad
// unit; loads as MaxFullscreenAd says (nothing to do while one is ready) and shows once per load on
// the main looper, as adstandin.AdStandIn's switches say.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdStandIn;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    public static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    MaxRewardedAd(String adUnitId) {
        super("reward", adUnitId);
    }

    /**
     * The activity is ignored; AdStandIn.reset empties instances, so a later call builds a fresh
     * ad for the unit that is not ready.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    @Override
    public void loadAd() {
        if (!ready) super.loadAd();
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        MaxRewardedAdListener l = listener;
        AdStandIn.show("applovin.reward.show:" + adUnitId, () -> {
            l.onAdDisplayed(ad);
            l.onRewardedVideoStarted(ad);
        }, () -> l.onAdClicked(ad), () -> {
            l.onRewardedVideoCompleted(ad);
            l.onUserRewarded(ad, new MaxReward());
        }, () -> l.onAdHidden(ad));
    }
}
