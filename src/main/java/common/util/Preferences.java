/*
 * Wraps one private SharedPreferences file and prepends a fixed prefix to every key, so several
 * stores can share naming without clashing.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences under one file name, with keys built from a prefix.
 */
public class Preferences {

    public final SharedPreferences preferences;
    public final String prefix;

    public Preferences(Context context, String name, String prefix) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public String getKey(String key) {
        // Prefix "user_" with key "device_id" gives the stored key "user_device_id".
        return prefix + key;
    }

    public String getString(String key, String def) {
        return preferences.getString(getKey(key), def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // already sees the value.
        preferences.edit().putString(getKey(key), value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(getKey(key), def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(getKey(key), value).apply();
    }
}
