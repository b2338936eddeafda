/*
 * Relays one interstitial express-ad load's SDK callbacks to AdLinker notifications: load errors
 * by code, the loaded ad, clicks and shows.
 */
package app.ad.toutiao;

import android.view.View;

import java.util.List;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.opt.AdLinker;

public class TTTemplateInterstitialLinker extends AdLinker implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    public TTTemplateInterstitialLinker() {
        super("TTTemplateInterstitialLinker");
    }

    @Override
    public void onError(int code, String message) {
        notifyError(code);
    }

    /** The first express ad becomes the bound ad, and this linker its interaction listener. */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Expects a non-empty list, since get(0) throws on an empty one; the opt's slot asks for a
        // single ad, and any further ads in the list go unused.
        TTNativeExpressAd ad = ads.get(0);
        adObject = ad;
        ad.setExpressInteractionListener(this);
        notifyLoaded();
    }

    @Override
    public void onAdClicked(View view, int type) {
        notifyClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        notifyShown();
    }
}
