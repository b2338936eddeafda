/*
 * Two ways to report a StatisticsEvent: send routes it through DalneTroService in the event's own
 * context, while upload goes straight to the statistics SDK as a record built for the params'
 * product id.
 */
package com.cs.bd.dalnetro.core.statistics;

import android.content.Intent;

import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.statistic.StatisticsManager;

import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroParams;
import dalnetro.core.DalneTroServiceClient;

public class StatisticsUploader {

    /**
     * Hands the event to DalneTroService as command 6; the service adds the SDK version and the
     * device id and uploads it.
     */
    public static void send(StatisticsEvent event) {
        // The event reaches the service only as its toJson text under the statistics_builder_json
        // extra.
        Intent intent = new Intent(event.context, DalneTroService.class)
                .putExtra(DalneTroService.KEY_CMD, 6)
                .putExtra("statistics_builder_json", event.toJson());
        DalneTroServiceClient.getInstance(event.context).bindAndStart(intent);
    }

    /** Hands the event to the statistics SDK under the 105 product id of the params. */
    public static void upload(StatisticsEvent event) {
        DalneTroParams params = DalneTroManager.getInstance().params;
        // With no params the record goes out under product id 0.
        int productId = params == null ? 0 : params.m105StatisticsProductId;
        StatisticsManager.getInstance(event.context).upLoadStaticData(event.toRecord(productId));
    }
}
