// Stand-in for GDT's interstitial listener (com.qq.e.ads.interstitial2.UnifiedInterstitialADListener).
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(int errorCode);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
