/*
 * Wraps an event builder in an Event and passes it to StatisticsUploader.send.
 */
package com.util.event.report;

import com.cs.bd.dalnetro.core.statistic.Event;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

/**
 * Uploads a DalneTro dialog record through DalneTroService (command 6).
 */
public class EventReporter {

    public static void reportEvent(Event.EventBuilder builder) {
        StatisticsUploader.send(new Event(builder));
    }
}
