// Stand-in for the ad SDK's ad listener (adsdk.AdListener): what an ad slot reports, on the main
// looper. Each callback does nothing unless overridden.
package adsdk;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    /** A reward video was watched to its reward. */
    public void onRewarded() {
    }

    public void onAdClosed() {
    }
}
