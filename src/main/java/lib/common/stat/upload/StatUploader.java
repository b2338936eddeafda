package lib.common.stat.upload;

import app.report.ReportEvent;
import util.event.EventUtils;

/** Uploads a popup's event (the same path as EventUtils.send). */
public class StatUploader {

    public static void upload(ReportEvent.Builder event) {
        EventUtils.send(event);
    }
}
