// Stand-in for MoPub's interstitial (com.mopub.mobileads.MoPubInterstitial): loads and shows on the
// main looper through its listener, as adstandin.AdStandIn's switches say.
package com.mopub.mobileads;

import android.app.Activity;

import adstandin.AdStandIn;

public class MoPubInterstitial {
    public final String adUnitId;
    public InterstitialAdListener listener;
    public boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load("mopub.interstitial.load:" + adUnitId, () -> {
            ready = true;
            listener.onInterstitialLoaded(this);
        }, () -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Gives no result here, unlike MoPub's show, which returns whether the ad was shown.
     */
    public void show() {
        if (!ready) return;
        ready = false;
        InterstitialAdListener l = listener;
        AdStandIn.show("mopub.interstitial.show:" + adUnitId, () -> l.onInterstitialShown(this),
                () -> l.onInterstitialClicked(this), null, () -> l.onInterstitialDismissed(this));
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
