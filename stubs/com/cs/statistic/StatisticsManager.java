// Stand-in for the statistics SDK (com.cs.statistic.StatisticsManager): keeps every record it is
// asked to upload, in order, in `uploaded` and prints it; holds the user id it makes for the device.
package com.cs.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class StatisticsManager {
    /** Every uploaded record, in order ("<functionId>||field||field..."). */
    public static final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());
    /** How often the kept statistics were flushed. */
    public static int flushes;
    public static String packageName;
    public static String productId;
    public static String providerAuthority;
    public static StatisticsManager instance;

    public final Context context;
    public boolean logEnabled;

    public StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) instance = new StatisticsManager(context);
        return instance;
    }

    public static void initBasicInfo(String packageName, String productId, String providerAuthority) {
        StatisticsManager.packageName = packageName;
        StatisticsManager.productId = productId;
        StatisticsManager.providerAuthority = providerAuthority;
    }

    /** The statistics user id: made once per install and kept. */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("statistics_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    /** No Google Play services here, so there is no advertising id. */
    public static String getGoogleAdID(Context context) {
        return "";
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void upLoadStaticData(String record) {
        uploaded.add(record);
        System.out.println("Statistics <- " + record);
    }

    /** Sends what is kept at once; records are kept as they come, so this only counts. */
    public void flush() {
        flushes++;
        System.out.println("Statistics flushed (" + uploaded.size() + " records)");
    }
}
