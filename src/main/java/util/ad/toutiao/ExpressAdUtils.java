/*
 * Narrows a loaded ad object to the express-ad type with an instanceof check, and destroys it
 * through that cast.
 */
package util.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/** The express ad in what a TT load gave, or null when it is none. */
public class ExpressAdUtils {
    public static TTNativeExpressAd asExpressAd(Object ad) {
        // Any other type gives null, and so does a null argument, since instanceof is false for
        // null.
        return ad instanceof TTNativeExpressAd ? (TTNativeExpressAd) ad : null;
    }

    public static void destroyExpressAd(Object ad) {
        asExpressAd(ad).destroy();
    }
}
