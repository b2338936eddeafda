/*
 * Gives the service one per-process access point to its stores. The singleton keeps the
 * application context and builds its SettingsStore once. The A/B helper and the claim records are
 * fetched from their own singletons on every call rather than held here.
 */
package com.cs.bd.dalnetro.core.data.component;

import android.content.Context;

import dalnetro.core.data.repo.EventRepository;
import dalnetro.core.data.repo.RepositoryManager;

import host.abtest.AbConfigManager;

/**
 * The service's stores: its settings, its A/B config and the record of claimed events.
 */
public class DalneTroComponents {

    public static volatile DalneTroComponents instance;

    public final Context context;
    public final SettingsStore settings;

    public DalneTroComponents(Context context) {
        this.context = context;
        this.settings = new SettingsStore(context);
    }

    public static DalneTroComponents from(Context context) {
        if (instance == null) {
            synchronized (DalneTroComponents.class) {
                if (instance == null) {
                    // The application context is used, so the singleton holds no activity.
                    instance = new DalneTroComponents(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SettingsStore getSettings() {
        return settings;
    }

    public AbConfigManager getAbHelper() {
        return AbConfigManager.getInstance(context);
    }

    /** Where ClaimAction records each claim; counted per event and server day. */
    public EventRepository getClaimRecords() {
        return RepositoryManager.getInstance(context).getEventRepository();
    }
}
