// Stand-in for AdMob's interstitial (com.google.android.gms.ads.InterstitialAd): only the mediation
// adapter that served it, which the show report reads.
package com.google.android.gms.ads;

public class InterstitialAd {
    public String mediationAdapterClassName;

    public String getMediationAdapterClassName() {
        // Gives whatever was put in the field, or null; AdMob's ad reports the adapter only once
        // an ad has loaded.
        return mediationAdapterClassName;
    }
}
