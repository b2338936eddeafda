package common.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import common.util.Preferences;

/**
 * Preferences as the service reads them: the file as {@link #preferences}, keys given their prefix
 * by {@link #getKey(String)}.
 */
public class PrefsHelper extends Preferences {

    public final SharedPreferences preferences;

    public PrefsHelper(Context context, String name, String prefix) {
        super(context, name, prefix);
        this.preferences = sharedPreferences;
    }

    public String getKey(String key) {
        return buildKey(key);
    }

    public void putLong(String key, long value) {
        apply(preferences.edit().putLong(getKey(key), value));
    }

    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
