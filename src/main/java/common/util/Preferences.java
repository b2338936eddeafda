package common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences under one file name, with keys built from a prefix.
 */
public class Preferences {

    public final SharedPreferences sharedPreferences;
    public final String prefix;

    public Preferences(Context context, String name, String prefix) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public String buildKey(String key) {
        return prefix + key;
    }

    public String getString(String key, String def) {
        return sharedPreferences.getString(buildKey(key), def);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(buildKey(key), value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sharedPreferences.getBoolean(buildKey(key), def);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(buildKey(key), value).apply();
    }
}
