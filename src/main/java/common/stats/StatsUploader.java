/*
 * Copies the builder's source into entrance and its value into remark, then sends the builder as
 * one statistics event.
 */
package common.stats;

import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

import app.stats.StatData;

/**
 * Uploads the DalneTro pages' records through DalneTroService (command 6).
 */
public class StatsUploader {

    public static void upload(StatData.Builder builder) {
        // Both copies must happen before the event is built from the builder.
        builder.entrance = builder.source;
        builder.remark = builder.value;
        StatisticsUploader.send(new StatisticsEvent(builder));
    }
}
