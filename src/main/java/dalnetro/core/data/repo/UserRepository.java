/*
 * Keeps a generated device id and a one-way synced flag in its own prefixed preferences file.
 */
package dalnetro.core.data.repo;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import common.util.Preferences;

/**
 * The user's local data: the device id sent to the server, whether the old wallet has been
 * uploaded, and the stored server values (e.g. the currency symbol).
 */
public class UserRepository {

    public final Preferences preferences;

    public UserRepository(Context context) {
        preferences = new Preferences(context, "dalnetro_user", "user_");
    }

    /** A random id made on first use and kept from then on. */
    public synchronized String getDeviceId() {
        String did = preferences.getString("device_id", null);
        if (TextUtils.isEmpty(did)) {
            // A random UUID string, stored once and returned from then on.
            did = UUID.randomUUID().toString();
            preferences.putString("device_id", did);
        }
        return did;
    }

    public boolean isDataSynced() {
        // False until setDataSynced; nothing here ever sets it back.
        return preferences.getBoolean("data_synced", false);
    }

    public void setDataSynced() {
        preferences.putBoolean("data_synced", true);
    }
}
