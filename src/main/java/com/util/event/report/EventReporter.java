package com.util.event.report;

import com.cs.bd.dalnetro.core.statistic.Event;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

/**
 * Uploads a DalneTro dialog record.
 */
public class EventReporter {

    public static void reportEvent(Event.EventBuilder builder) {
        StatisticsUploader.upload(new Event(builder));
    }
}
