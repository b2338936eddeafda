/*
 * Copies a report event's fields into a statistics event builder, adds the manager's context, and
 * hands the built event to the uploader.
 */
package util.event;

import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

import app.report.ReportEvent;
import dalnetro.core.DalneTroManager;

/**
 * Sends a slot screen's event to DalneTroService (command 6), which uploads it with the SDK version
 * and the device id; ref goes as the position.
 */
public class EventUtils {

    public static void send(ReportEvent.Builder event) {
        // The context comes from the manager singleton's context field, not from the caller.
        DalneTroManager mgr = DalneTroManager.getInstance();
        StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
        builder.context = mgr.context;
        // Fields are copied one by one; a null field is passed on as null.
        builder.operation = event.operation;
        builder.entrance = event.entrance;
        builder.tab = event.tab;
        // The report's ref fills the position slot; every other field keeps its own name.
        builder.position = event.ref;
        builder.remark = event.remark;
        StatisticsUploader.send(new StatisticsEvent(builder));
    }
}
