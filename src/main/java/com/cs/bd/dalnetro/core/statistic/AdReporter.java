/*
 * Starts an Event.EventBuilder with context and operation set. The caller fills in the rest and
 * builds an Event, whose constructor copies extra into remark.
 */
package com.cs.bd.dalnetro.core.statistic;

import android.content.Context;

/**
 * Starts the DalneTro dialogs' records.
 */
public class AdReporter {

    public static Event.EventBuilder create(Context context, String operation) {
        Event.EventBuilder builder = new Event.EventBuilder();
        builder.context = context;
        builder.operation = operation;
        return builder;
    }
}
