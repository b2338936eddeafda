// Stand-in for the ad SDK's statistics module (adsdk.StatisticsSdk): keeps its params and hands each
// event record, in order, to the statistics stand-in (StatisticsManager.uploaded).
package adsdk;

import android.content.Context;

import com.cs.statistic.StatisticsManager;

public class StatisticsSdk {
    public static Context context;
    public static StatisticParams params;
    public static boolean initialized;
    /** The remote switch for the banner; on unless turned off. */
    public static boolean bannerEnabled = true;

    public static void init(Context context, StatisticParams params) {
        StatisticsSdk.context = context.getApplicationContext();
        StatisticsSdk.params = params;
        initialized = true;
    }

    /** Uploads "<statisticId>||operation||entrance||tab||position||remark". */
    public static void uploadEvent(String operation, String entrance, String tab, String position, String remark) {
        if (!initialized) return;
        String record = params.statisticId + "||" + operation + "||" + entrance + "||" + tab + "||" + position + "||" + remark;
        StatisticsManager.getInstance(context).upLoadStaticData(record);
    }
}
