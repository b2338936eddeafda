package common.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file; keys are given a prefix by {@link #getKey(String)}.
 */
public class PrefsHelper {

    public final SharedPreferences preferences;
    public final String prefix;

    public PrefsHelper(Context context, String name, String prefix) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public String getKey(String key) {
        return prefix + key;
    }

    public void putString(String key, String value) {
        apply(preferences.edit().putString(getKey(key), value));
    }

    public void putLong(String key, long value) {
        apply(preferences.edit().putLong(getKey(key), value));
    }

    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
