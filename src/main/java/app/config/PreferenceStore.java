/*
 * Wraps the app's package-named private SharedPreferences file as a lazily created singleton and
 * reads the ad-removal, first-start and level values other classes gate on; writers use the prefs
 * field directly.
 */
package app.config;

import android.content.SharedPreferences;

import com.pribenia.fruitmaster.GameApplication;

public class PreferenceStore {
    public SharedPreferences prefs;
    /** The same preferences under the name UnityEventHandler and AlarmStatisticReceiver read. */
    public SharedPreferences preferences;

    public static PreferenceStore instance = null;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null)
                    instance = new PreferenceStore();
            }
        }
        return instance;
    }

    public PreferenceStore() {
        // Mode 0 is MODE_PRIVATE, and the file is named after the package.
        this.prefs = GameApplication.getAppContext().getSharedPreferences(GameApplication.getAppContext().getPackageName(), 0);
        this.preferences = this.prefs;
    }

    public boolean isMonthRemoveAd() {
        return this.prefs.getBoolean("key_month_remove_ad", false);
    }

    public long getFirstStartTime() {
        // 0 means no first start has been recorded; AdConfigManager then stores one.
        return this.prefs.getLong("KEY_FIRST_START_APP", 0);
    }

    public int getCompleteTotalLevel() {
        return this.prefs.getInt("complete_total_level", 0);
    }

    public boolean isRemoveAd() {
        return this.prefs.getBoolean("remove_ad", false);
    }
}
