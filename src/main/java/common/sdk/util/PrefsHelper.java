/*
 * A Preferences subclass whose writes all go through save.
 */
package common.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import common.util.Preferences;

/**
 * Preferences as the service writes them: {@link #save} applies an editor of the file.
 */
public class PrefsHelper extends Preferences {

    public PrefsHelper(Context context, String name, String prefix) {
        super(context, name, prefix);
    }

    public void putLong(String key, long value) {
        // The key passes through getKey before the value is stored.
        save(preferences.edit().putLong(getKey(key), value));
    }

    public void save(SharedPreferences.Editor editor) {
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
