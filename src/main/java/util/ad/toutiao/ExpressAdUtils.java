package util.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** Finds the express ad in what a TT load gave: the ad itself or the first of a list. */
public class ExpressAdUtils {
    public static TTNativeExpressAd asExpressAd(Object ad) {
        if (ad instanceof TTNativeExpressAd) {
            return (TTNativeExpressAd) ad;
        }
        if (ad instanceof List && !((List) ad).isEmpty() && ((List) ad).get(0) instanceof TTNativeExpressAd) {
            return (TTNativeExpressAd) ((List) ad).get(0);
        }
        return null;
    }

    public static void destroyExpressAd(Object ad) {
        TTNativeExpressAd expressAd = asExpressAd(ad);
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
