// Stand-in for the ad SDK's statistics parameters (adsdk.StatisticParams): what the app passes to
// StatisticsSdk.init.
package adsdk;

public class StatisticParams {
    public int statisticId;
    public String buyChannel;
    public int userFrom;

    public StatisticParams(Builder builder, Object extra) {
        statisticId = builder.statisticId;
        buyChannel = builder.buyChannel;
        userFrom = builder.userFrom;
    }

    public static class Builder {
        public int cid;
        public int statisticId;
        public String buyChannel;
        public int userFrom;
        public boolean versionChanged;
        public long installTimestamp;
        public boolean logEnable;
    }
}
