/*
 * Holds the service's data loaders in a per-process singleton. The slot loader wraps a single
 * RaffleSlotAction, and every load the loader runs calls fetch on that same action.
 */
package com.cs.bd.dalnetro.core.data;

import android.content.Context;

import app.action.RaffleSlotAction;
import app.loader.Call;
import app.loader.task.DataLoader;

import net.ellazo.bean.SlotInfo;

/**
 * The service's data loaders. {@link #slotLoader} holds the slot raffle the slot entrance shows;
 * each load asks the server anew.
 */
public class DalneTroLoaders {

    public static volatile DalneTroLoaders instance;

    public final DataLoader<SlotInfo> slotLoader;

    public DalneTroLoaders() {
        final RaffleSlotAction action = new RaffleSlotAction();
        slotLoader = new DataLoader<>("SlotLoader", new Call<Void, SlotInfo>() {
            @Override
            public SlotInfo call(Void nothing) throws Exception {
                // fetch's result is cast, so a result of another type throws ClassCastException
                // inside the call. Any exception from fetch propagates to the loader.
                return (SlotInfo) action.fetch();
            }
        });
    }

    public static DalneTroLoaders get(Context context) {
        if (instance == null) {
            synchronized (DalneTroLoaders.class) {
                if (instance == null) {
                    instance = new DalneTroLoaders();
                }
            }
        }
        return instance;
    }
}
