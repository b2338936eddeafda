/*
 * Wraps a PrefsHelper file and reads long values under the prefixed key that getKey builds from
 * the plain key.
 */
package framework.util;

import android.content.Context;

import common.sdk.util.PrefsHelper;

/**
 * A preferences file whose keys carry a prefix, as the pages read it.
 */
public class Prefs extends PrefsHelper {

    public Prefs(Context context, String name, String prefix) {
        super(context, name, prefix);
    }

    /**
     * Returns def when the prefixed key is missing.
     */
    public long getLong(String key, long def) {
        return preferences.getLong(getKey(key), def);
    }
}
