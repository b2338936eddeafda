package framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import common.sdk.util.PrefsHelper;

/**
 * A preferences file whose keys carry a prefix, under the names the pages use.
 */
public class Prefs extends PrefsHelper {

    public Prefs(Context context, String name, String prefix) {
        super(context, name, prefix);
    }

    public String key(String key) {
        return getKey(key);
    }

    public void save(SharedPreferences.Editor editor) {
        apply(editor);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key(key), def);
    }
}
