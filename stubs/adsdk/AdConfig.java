// Stand-in for the ad SDK's per-placement settings (adsdk.AdConfig).
package adsdk;

public class AdConfig {
    public long interval;
    public int limit;
    public int refreshSeconds;
}
