// Stand-in for the ad SDK's entry point (com.cs.bd.ad.AdSdkApi): keeps the client params it is
// given and uploads the show and click statistics; the ads themselves come from the ad stand-ins.
package com.cs.bd.ad;

import android.content.Context;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.ClientParams;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;
import com.cs.statistic.StatisticsManager;

public class AdSdkApi {
    public static ClientParams clientParams;

    public static void initSDK(Context context, String processName, String userId, String googleAdId,
                               String channel, ClientParams params) {
        clientParams = params;
    }

    /** This stand-in has no log of its own. */
    public static void setEnableLog(boolean enable) {
    }

    /** There is no ad server here, test or live. */
    public static void setTestServer(boolean test) {
    }

    public static void setClientParams(Context context, ClientParams params) {
        clientParams = params;
    }

    /** Calendar days since the install, counted from 1 on the install day. */
    public static int calculateCDays(Context context, long installTimestamp) {
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(installTimestamp)) / 86400000L;
        return (int) Math.max(days, 0) + 1;
    }

    static long startOfDay(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Uploads the show of a loaded ad: "ad_show||module||platform_type||ad unit". */
    public static void sdkAdShowStatistic(Context context, BaseModuleDataItemBean module, SdkAdSourceAdWrapper ad,
                                          String tab) {
        uploadAdStatistic(context, "ad_show", module);
    }

    /** Uploads a click on a shown ad: "ad_click||module||platform_type||ad unit". */
    public static void sdkAdClickStatistic(Context context, BaseModuleDataItemBean module, SdkAdSourceAdWrapper ad,
                                           String tab) {
        uploadAdStatistic(context, "ad_click", module);
    }

    static void uploadAdStatistic(Context context, String event, BaseModuleDataItemBean module) {
        String[] ids = module.getFbIds();
        StatisticsManager.getInstance(context).upLoadStaticData(event + "||" + module.getModuleId() + "||"
                + module.getAdvDataSource() + "_" + module.getOnlineAdvType() + "||" + (ids != null && ids.length > 0 ? ids[0] : ""));
    }
}
