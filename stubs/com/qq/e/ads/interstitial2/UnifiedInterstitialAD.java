// Stand-in for GDT's interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): loads and
// shows on the main looper through its listener, as adstandin.AdStandIn's switches say.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstandin.AdStandIn;

public class UnifiedInterstitialAD {
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public boolean ready;
    public boolean destroyed;

    /**
     * The activity and appId go unused in this stub, unlike GDT, which identifies the app by that
     * appId.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load("gdt.interstitial.load:" + posId, () -> {
            ready = true;
            listener.onADReceive();
        }, () -> listener.onNoAD(AdStandIn.ERROR_NO_FILL));
    }

    public void show(Activity activity) {
        if (!ready || destroyed) return;
        ready = false;
        AdStandIn.show("gdt.interstitial.show:" + posId, listener::onADExposure, listener::onADClicked, null,
                listener::onADClosed);
    }

    public void destroy() {
        destroyed = true;
    }
}
