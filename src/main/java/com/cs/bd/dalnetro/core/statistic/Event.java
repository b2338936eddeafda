/*
 * Builds a StatisticsEvent whose remark is taken from the builder's extra when the event is
 * constructed.
 */
package com.cs.bd.dalnetro.core.statistic;

import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;

/**
 * A statistics record of the DalneTro dialogs; extra goes in as the remark.
 */
public class Event extends StatisticsEvent {

    public Event(EventBuilder builder) {
        // withExtra overwrites remark with extra, so a remark set directly on the builder is lost.
        // extra defaults to "".
        super(builder.withExtra());
    }

    public static class EventBuilder extends StatisticsEvent.Builder {
        public String extra = "";

        public EventBuilder withExtra() {
            remark = extra;
            return this;
        }
    }
}
