/*
 * Exposes the slot loader to the slot entrance through a per-process singleton. The constructor
 * takes the slotLoader of DalneTroLoaders, so preloader and that loader are the same object.
 */
package com.ad.sdk.dalnetro.core.preload;

import android.content.Context;

import app.loader.task.DataLoader;

import com.cs.bd.dalnetro.core.data.DalneTroLoaders;

import net.ellazo.bean.SlotInfo;

/**
 * Loads ahead what the slot entrance needs: its {@link #preloader} is the slot loader.
 */
public class PreloadManager {

    public static volatile PreloadManager instance;

    public final DataLoader<SlotInfo> preloader;

    public PreloadManager(Context context) {
        preloader = DalneTroLoaders.get(context).slotLoader;
    }

    public static PreloadManager getInstance(Context context) {
        // Double-checked locking on the volatile field. The application context is passed on, so
        // no activity is held.
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
