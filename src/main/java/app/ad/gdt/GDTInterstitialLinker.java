/*
 * Relays the SDK's interstitial callbacks to the matching AdLinker notifications; onNoAD passes
 * its error code on unchanged, and the ad itself is set on adObject by GDTInterstitialAdOpt.
 */
package app.ad.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import app.ad.opt.AdLinker;

public class GDTInterstitialLinker extends AdLinker implements UnifiedInterstitialADListener {
    public GDTInterstitialLinker() {
        super("GDTInterstitialLinker");
    }

    @Override
    public void onADReceive() {
        notifyLoaded();
    }

    @Override
    public void onNoAD(int errorCode) {
        notifyError(errorCode);
    }

    @Override
    public void onADExposure() {
        notifyShown();
    }

    @Override
    public void onADClicked() {
        notifyClicked();
    }

    @Override
    public void onADClosed() {
        notifyClosed();
    }
}
