package framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences file whose keys carry a prefix.
 */
public class Prefs {
    public final SharedPreferences preferences;
    public final String prefix;

    public Prefs(Context context, String name, String prefix) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public String key(String key) {
        return prefix + key;
    }

    public void save(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key(key), def);
    }

    public void putLong(String key, long value) {
        save(preferences.edit().putLong(key(key), value));
    }
}
