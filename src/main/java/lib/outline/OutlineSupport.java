/*
 * Flattens a StatEvent builder with build and uploads the text through StatisticsManager, using
 * the builder's context.
 */
package lib.outline;

import com.cs.statistic.StatisticsManager;

import host.stats.StatEvent;

/** Uploads the ad framework's statistics events through the statistics SDK. */
public class OutlineSupport {
    public static void send(StatEvent.Builder builder) {
        StatisticsManager.getInstance(builder.context).upLoadStaticData(builder.build());
    }
}
