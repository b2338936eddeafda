/*
 * Pairs a platform number with an ad-kind number; toString joins them into the key, so 5 and 8
 * give "5_8".
 */
package app.ad;

/**
 * An ad source type as the ad SDK names it: the platform (advDataSource) and the kind of ad
 * (onlineAdvType). The outer loaders are keyed by "advDataSource_onlineAdvType".
 */
public class AdOptType {
    public final int advDataSource;
    public final int onlineAdvType;

    public AdOptType(int advDataSource, int onlineAdvType) {
        this.advDataSource = advDataSource;
        this.onlineAdvType = onlineAdvType;
    }

    @Override
    public String toString() {
        return advDataSource + "_" + onlineAdvType;
    }
}
