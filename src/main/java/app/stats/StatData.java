/*
 * Wraps a statistics builder as a Runnable so an upload can be handed to a thread or executor. run
 * passes the builder to StatsUploader unchanged, so it uploads whatever fields the builder holds
 * when it runs.
 */
package app.stats;

import android.content.Context;

import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;

import common.stats.StatsUploader;

/**
 * One statistics record of the DalneTro pages; run() uploads it.
 */
public class StatData implements Runnable {
    public final Builder builder;

    public StatData(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        StatsUploader.upload(builder);
    }

    /** A record: operation, source (entrance), tab, and value (remark). */
    public static class Builder extends StatisticsEvent.Builder {
        /**
         * These default to "" rather than null, so a record whose caller never sets them still
         * carries empty fields.
         */
        public String source = "";
        public String value = "";

        public Builder(Context context, String operation) {
            this.context = context;
            this.operation = operation;
        }
    }
}
