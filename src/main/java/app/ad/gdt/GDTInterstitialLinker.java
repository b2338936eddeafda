package app.ad.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import app.ad.core.opt.AdLinker;

/**
 * Receives the unified interstitial callbacks for one load. GDTInterstitialAdOpt creates a new
 * instance for every load.
 */
public class GDTInterstitialLinker extends AdLinker implements UnifiedInterstitialADListener {
    public GDTInterstitialLinker() {
        super("GDTInterstitialLinker");
    }
}
