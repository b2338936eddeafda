package util.event;

import com.cs.bd.dalnetro.core.data.component.DalneTroComponents;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsUploader;

import app.report.ReportEvent;
import dalnetro.core.DalneTroManager;

/**
 * Sends a slot screen's event to the statistics SDK, as the service does for the events it gets
 * (command 6): with the SDK version and the device id; ref goes as the position.
 */
public class EventUtils {

    public static void send(ReportEvent.Builder event) {
        DalneTroManager mgr = DalneTroManager.getInstance();
        StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
        builder.context = mgr.context;
        builder.operation = event.operation;
        builder.entrance = event.entrance;
        builder.tab = event.tab;
        builder.position = event.ref;
        builder.remark = event.remark;
        builder.sdkVersion = "2.9.5";
        builder.did = DalneTroComponents.from(mgr.context).getSettings().getDid();
        StatisticsUploader.upload(new StatisticsEvent(builder));
    }
}
