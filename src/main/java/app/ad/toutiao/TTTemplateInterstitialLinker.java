package app.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.core.opt.AdLinker;

/**
 * Receives express ad load and interaction callbacks. TTTemplateInterstitialOutOpt creates a new
 * one for each load.
 */
public class TTTemplateInterstitialLinker extends AdLinker implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    public TTTemplateInterstitialLinker() {
        super("TTTemplateInterstitialLinker");
    }

}
