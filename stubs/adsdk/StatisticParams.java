// Stand-in for the ad SDK's statistics parameters (adsdk.StatisticParams): what the app passes to
// StatisticsSdk.init.
package adsdk;

public class StatisticParams {
    public int cid;
    public int statisticId;
    public String buyChannel;
    public int userFrom;
    public boolean versionChanged;
    public long installTimestamp;
    public boolean logEnable;

    public StatisticParams(Builder builder, Object extra) {
        cid = builder.cid;
        statisticId = builder.statisticId;
        buyChannel = builder.buyChannel;
        userFrom = builder.userFrom;
        versionChanged = builder.versionChanged;
        installTimestamp = builder.installTimestamp;
        logEnable = builder.logEnable;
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
