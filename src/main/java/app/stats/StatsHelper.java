/*
 * Builds and uploads the statistics records of the DalneTro pages. Each method starts a
 * StatData.Builder through newStat, fills some of source, value, tab or position, and hands it
 * straight to StatsUploader on the calling thread. The generic upload turns a null source or value
 * into "". uploadAdShown also counts the shown ad in the user data before recording it.
 */
package app.stats;

import android.content.Context;

import app.data.local.DataCenter;
import common.stats.StatsUploader;
import dalnetro.core.DalneTroManager;

/**
 * The DalneTro pages' statistics records.
 */
public class StatsHelper {

    public static StatData.Builder newStat(Context context, String operation) {
        return new StatData.Builder(context, operation);
    }

    /** Where the detail page was opened from: "2" from the info flow, else "1". */
    public static String getEnterSource() {
        return DalneTroManager.getInstance().fromInfoFlow ? "2" : "1";
    }

    public static void uploadAdShown(Context context, String position, int adId) {
        DataCenter.getInstance(context).getUserData().addAdShown();
        // The ad id goes into value as text, so id 42 becomes "42".
        upload(context, "ad_show", position, String.valueOf(adId));
    }

    public static void uploadAdState(Context context, int shownCount) {
        // State records have no position, so source ends up "" and the shown count is the value.
        upload(context, "ad_state", null, String.valueOf(shownCount));
    }

    public static void uploadAdFailed(Context context, String position) {
        upload(context, "ad_fail", position, null);
    }

    public static void uploadSlotStart(Context context, String tab, String position) {
        StatData.Builder builder = newStat(context, "slot_start");
        // A null tab becomes "", but position is stored as given, so a null position overwrites
        // source's "" default with null.
        builder.tab = tab == null ? "" : tab;
        builder.source = position;
        StatsUploader.upload(builder);
    }

    public static void uploadRaffleReward(Context context, String tab, String count, String position, String points) {
        StatData.Builder builder = newStat(context, "raffle_reward");
        builder.tab = tab == null ? "" : tab;
        // The count is stored in the position field, the position in source and the points in
        // value.
        builder.position = count;
        builder.source = position;
        builder.value = points;
        StatsUploader.upload(builder);
    }

    public static void upload(Context context, String operation, String source, String value) {
        StatData.Builder builder = newStat(context, operation);
        builder.source = source == null ? "" : source;
        builder.value = value == null ? "" : value;
        StatsUploader.upload(builder);
    }
}
