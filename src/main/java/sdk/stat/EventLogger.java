/*
 * Hands five event strings to the statistics SDK unchanged and in the same order.
 */
package sdk.stat;

import adsdk.StatisticsSdk;

/**
 * The game's ad events (triggers, shows, failures) into the statistics SDK.
 */
public class EventLogger {
    /**
     * Uploads one event. position carries the source GameBridge passes (1 open, 2 level, 4 quit,
     * 5 after a reward); tab names the failed placement for lqf_adshow_faild.
     */
    public static void uploadEvent(String operation, String entrance, String tab, String position, String remark) {
        // No argument is checked or defaulted here; null values go through as they are.
        StatisticsSdk.uploadEvent(operation, entrance, tab, position, remark);
    }
}
