/*
 * Stores a table of two-int rows as Gson JSON in preferences, with a 25-row default used when
 * nothing is stored. loadTable also refills the stored table once per calendar day. When the
 * server-supplied time falls on a later day than the last recorded refresh, each row's first value
 * is reset from the default before the rows are returned. Refilled values are not written back
 * here; they reach storage at the next saveTable.
 */
package app.dalnetro;

import android.text.TextUtils;

import app.config.PreferenceStore;
import com.google.gson.Gson;

import java.util.Calendar;

public class DalneTroConstantTable {
    public static int[][] defaultTable = {new int[]{1, 1}, new int[]{6, 6}, new int[]{2, 2}, new int[]{1, 1}, new int[]{3, 3}, new int[]{2, 2}, new int[]{1, 6}, new int[]{4, 24}, new int[]{1, 6}, new int[]{2, 28}, new int[]{2, 28}, new int[]{2, 28}, new int[]{1, 7}, new int[]{1, 7}, new int[]{5, 35}, new int[]{1, 25}, new int[]{1, 25}, new int[]{5, 50}, new int[]{1, 30}, new int[]{1, 30}, new int[]{1, 30}, new int[]{12, 260}, new int[]{200, 800}, new int[]{1, 21}, new int[]{1, 21}};

    public static int[][] loadTable() {
        String tableString = PreferenceStore.getInstance().prefs.getString("LUCKDOG_CONSTANT_TABLE", "");
        // With nothing stored, records the server time as the last refresh and returns
        // defaultTable itself, so edits through DalneTroRaffle.table change it.
        if (TextUtils.isEmpty(tableString)) {
            long timeFromServer = PreferenceStore.getInstance().prefs.getLong("key_time_for_server", 0L);
            PreferenceStore.getInstance().prefs.edit().putLong("LUCKDOG_CONSTANT_LAST_REFLUSH_TIME", timeFromServer).apply();
            return defaultTable;
        }
        int[][] table = new Gson().fromJson(tableString, int[][].class);
        long timeFromServer = PreferenceStore.getInstance().prefs.getLong("key_time_for_server", 0L);
        long lastFlushTime = PreferenceStore.getInstance().prefs.getLong("LUCKDOG_CONSTANT_LAST_REFLUSH_TIME", 0L);
        boolean doRefresh = false;
        // Both times are cut to local midnight so that diff counts whole calendar days; e.g. a
        // last refresh yesterday at 23:00 and a server time today at 01:00 give diff 1.
        Calendar lastFlushDay = Calendar.getInstance();
        lastFlushDay.setTimeInMillis(lastFlushTime);
        lastFlushDay.set(Calendar.HOUR_OF_DAY, 0);
        lastFlushDay.set(Calendar.MINUTE, 0);
        lastFlushDay.set(Calendar.SECOND, 0);
        lastFlushDay.set(Calendar.MILLISECOND, 0);
        Calendar serverDay = Calendar.getInstance();
        serverDay.setTimeInMillis(timeFromServer);
        serverDay.set(Calendar.HOUR_OF_DAY, 0);
        serverDay.set(Calendar.MINUTE, 0);
        serverDay.set(Calendar.SECOND, 0);
        serverDay.set(Calendar.MILLISECOND, 0);
        int diff = (int) ((serverDay.getTimeInMillis() - lastFlushDay.getTimeInMillis()) / 86400000);
        if (diff > 0) {
            PreferenceStore.getInstance().prefs.edit().putLong("LUCKDOG_CONSTANT_LAST_REFLUSH_TIME", timeFromServer).apply();
            doRefresh = true;
        }
        if (doRefresh) {
            for (int i = 0; i < table.length; i++) {
                // Rows whose second value is 0 or less stay as they are. Others get the smaller of
                // that value and the default first value; e.g. stored {0, 20} with default {4, 24}
                // becomes {4, 20}, and {0, 3} becomes {3, 3}.
                if (table[i][1] > 0) {
                    if (table[i][1] > defaultTable[i][0]) {
                        table[i][0] = defaultTable[i][0];
                    } else {
                        table[i][0] = table[i][1];
                    }
                }
            }
        }
        return table;
    }

    public static void saveTable(int[][] table) {
        String tableString = new Gson().toJson(table);
        PreferenceStore.getInstance().prefs.edit().putString("LUCKDOG_CONSTANT_TABLE", tableString).apply();
    }
}
