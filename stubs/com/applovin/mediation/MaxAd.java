// Stand-in for AppLovin MAX's loaded-ad info (com.applovin.mediation.MaxAd): its ad unit.
package com.applovin.mediation;

/**
 * A class here, while the SDK's MaxAd is an interface.
 */
public class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd(" + adUnitId + ")";
    }
}
