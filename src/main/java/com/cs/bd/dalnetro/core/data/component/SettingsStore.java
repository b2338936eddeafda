/*
 * Holds the service's preferences, opened through PrefsHelper under "dalnetro_settings". getDid
 * reads the device id from the user repository on every call rather than storing it.
 */
package com.cs.bd.dalnetro.core.data.component;

import android.content.Context;

import common.sdk.util.PrefsHelper;

import dalnetro.core.data.repo.RepositoryManager;

/** The service's own settings (saved setup params, first client version) and the device id. */
public class SettingsStore {

    public final Context context;
    public final PrefsHelper prefsHelper;

    public SettingsStore(Context context) {
        this.context = context;
        this.prefsHelper = new PrefsHelper(context, "dalnetro_settings", "");
    }

    /** The device id the server knows this device by (the user repository's). */
    public String getDid() {
        return RepositoryManager.getInstance(context).getUserRepository().getDeviceId();
    }
}
