package com.cs.bd.dalnetro.core.statistics;

import com.cs.statistic.StatisticsManager;

import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroParams;

public class StatisticsUploader {

    /** Hands the event to the statistics SDK under the 105 product id of the params. */
    public static void upload(StatisticsEvent event) {
        DalneTroParams params = DalneTroManager.getInstance().params;
        int productId = params == null ? 0 : params.m105StatisticsProductId;
        StatisticsManager.getInstance(event.context).upLoadStaticData(event.toRecord(productId));
    }
}
