/*
 * Joins four fields with double bars into one record and uploads it through the statistics manager
 * of the given context.
 */
package sdk.core.report;

import android.content.Context;

import com.cs.statistic.StatisticsManager;

/** Uploads which mediation adapter served a shown ad. */
public class AdReporter {
    public static void reportMediationAdapter(Context context, String adapterClassName, int adId, boolean cached) {
        // Field order is fixed: tag, ad id, adapter class name, cached flag; ad id 7 for class
        // Foo, cached, gives mediation_adapter||7||Foo||true.
        StatisticsManager.getInstance(context)
                .upLoadStaticData("mediation_adapter||" + adId + "||" + adapterClassName + "||" + cached);
    }
}
