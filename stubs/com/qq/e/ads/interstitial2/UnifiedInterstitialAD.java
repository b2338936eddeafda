// Stand-in for GDT's interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): loads and
// shows on the main looper through its listener, as adstandin.AdStandIn's switches say.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstandin.AdStandIn;

public class UnifiedInterstitialAD {
    public final String appId;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public boolean ready;
    public boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.log.add("gdt.interstitial.load:" + posId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNoAD(AdStandIn.ERROR_NO_FILL);
                } else {
                    ready = true;
                    listener.onADReceive();
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!ready || destroyed) return;
        ready = false;
        AdStandIn.show("gdt.interstitial.show:" + posId,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposure();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, null,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                });
    }

    public void destroy() {
        destroyed = true;
    }
}
