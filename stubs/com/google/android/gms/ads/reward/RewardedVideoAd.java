// Stand-in for AdMob's rewarded video (com.google.android.gms.ads.reward.RewardedVideoAd): only the
// mediation adapter that served it, which the show report reads.
package com.google.android.gms.ads.reward;

/**
 * A plain class with a settable field here; AdMob's RewardedVideoAd is an interface got from
 * MobileAds.
 */
public class RewardedVideoAd {
    public String mediationAdapterClassName;

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
