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
        AdStandIn.log.add("mopub.interstitial.load:" + adUnitId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                } else {
                    ready = true;
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        final InterstitialAdListener l = listener;
        final MoPubInterstitial self = this;
        AdStandIn.show("mopub.interstitial.show:" + adUnitId,
                new Runnable() {
                    @Override
                    public void run() {
                        l.onInterstitialShown(self);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onInterstitialClicked(self);
                    }
                }, null,
                new Runnable() {
                    @Override
                    public void run() {
                        l.onInterstitialDismissed(self);
                    }
                });
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
