/*
 * Builds one statistics record from device, app and event data and hands it to StatisticsManager
 * for upload, on its own thread once started. The record has 24 fields in a fixed order, each
 * followed by "||". The constructor only stores the event key and the four extra values placed
 * into it.
 */
package app.thread2;

import android.content.Context;

import base.util.DeviceInfo;

import com.cs.statistic.StatisticsManager;
import com.fruit.master.cut.free.R;

import java.text.SimpleDateFormat;

public final class StatisticsUploadThread extends Thread {
    public final Context context;
    public final String eventKey;
    public final String extra1;
    public final String extra2;
    public final String extra3;
    public final String extra4;

    public StatisticsUploadThread(Context context, String eventKey, String extra1, String extra2, String extra3, String extra4) {
        this.context = context;
        this.eventKey = eventKey;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }

    @Override
    public void run() {
        StringBuffer buffer = new StringBuffer();
        // Field 1 is the fixed value 103; fields 2 to 10 carry device, user, time and app version
        // data.
        buffer.append(103);
        buffer.append("||");
        buffer.append(DeviceInfo.getAndroidId(context));
        buffer.append("||");
        buffer.append(StatisticsManager.getUserId(context));
        buffer.append("||");
        buffer.append(0);
        buffer.append("||");
        long time = System.currentTimeMillis();
        // Formatted in the default time zone as year-month-day hours:minutes:seconds.
        buffer.append(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        buffer.append("||");
        buffer.append(DeviceInfo.getLocalCountry(context));
        buffer.append("||");
        buffer.append(context.getString(R.string.cfg_commerce_channel));
        buffer.append("||");
        buffer.append(DeviceInfo.getAppVersionCode(context));
        buffer.append("||");
        buffer.append(DeviceInfo.getAppVersionName(context));
        buffer.append("||");
        buffer.append(StatisticsManager.getGoogleAdID(context));
        buffer.append("||");
        // Fields 11 to 14 are always empty.
        buffer.append("");
        buffer.append("||");
        buffer.append("");
        buffer.append("||");
        buffer.append("");
        buffer.append("||");
        buffer.append("");
        buffer.append("||");
        buffer.append(context.getString(R.string.fungameplay_103function_id));
        buffer.append("||");
        // The event key is field 16; extra1, extra2, extra3 and extra4 land in fields 17, 19, 20
        // and 24, with a fixed "1" in field 18.
        buffer.append(eventKey);
        buffer.append("||");
        // A null extra is appended as the text "null".
        buffer.append(extra1);
        buffer.append("||");
        buffer.append("1");
        buffer.append("||");
        buffer.append(extra2);
        buffer.append("||");
        buffer.append(extra3);
        buffer.append("||");
        buffer.append("");
        buffer.append("||");
        buffer.append("");
        buffer.append("||");
        buffer.append("");
        buffer.append("||");
        buffer.append(extra4);
        // The separator after the last field stays in the uploaded text.
        buffer.append("||");
        StatisticsManager.getInstance(context).upLoadStaticData(String.valueOf(buffer));
    }
}
