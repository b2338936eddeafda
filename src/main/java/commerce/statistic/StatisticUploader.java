/*
 * Static entry points for the game's statistics, all using the application context from
 * GameApplication. report hands a record to a new StatisticsUploadThread, uploadProtocol19 builds
 * one pipe-separated record inline, and flush asks the SDK to send what it holds.
 */
package commerce.statistic;

import android.content.Context;

import app.thread2.StatisticsUploadThread;
import base.util.DeviceInfo;

import com.cs.statistic.StatisticsManager;
import com.fruit.master.cut.free.R;
import com.pribenia.fruitmaster.GameApplication;

/**
 * The game's statistics: 103 records from Unity, the buy SDK's protocol 19 record, and the flush
 * the statistics alarm asks for.
 */
public class StatisticUploader {

    /** Builds and uploads a 103 record on its own thread (StatisticsUploadThread's field order). */
    public static void report(String id, String channel, String from, String btnName, String btnClass) {
        // Each call starts a thread of its own, so the caller does not wait on the upload.
        new StatisticsUploadThread(GameApplication.getAppContext(), id, channel, from, btnName, btnClass).start();
    }

    /** Uploads "19||<android id>||<statistics user id>||<channel>||<version code>". */
    public static void uploadProtocol19() {
        Context context = GameApplication.getAppContext();
        // The channel comes from the cfg_commerce_channel string resource.
        StatisticsManager.getInstance(context).upLoadStaticData("19||" + DeviceInfo.getAndroidId(context) + "||"
                + StatisticsManager.getUserId(context) + "||" + context.getString(R.string.cfg_commerce_channel)
                + "||" + DeviceInfo.getAppVersionCode(context));
    }

    /** Sends the kept statistics now. */
    public static void flush() {
        StatisticsManager.getInstance(GameApplication.getAppContext()).flush();
    }
}
