/*
 * Builds the per-process local stores once: user data and refresh records, both bound to the
 * application context. A new SpinStore is built on each request. getInstance double-checks under a
 * class lock so that concurrent first calls still yield a single instance.
 */
package app.data.local;

import android.content.Context;

import app.lucky.slots.core.main.data.store.SpinStore;

/**
 * The DalneTro pages' local data, one per process.
 */
public class DataCenter {
    public static volatile DataCenter instance;

    public final Context context;
    public final UserData userData;
    public final RefreshData refreshData;

    public DataCenter(Context context) {
        this.context = context;
        this.userData = new UserData(context);
        this.refreshData = new RefreshData(context);
    }

    public static DataCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, so the singleton
                    // never holds on to an activity.
                    instance = new DataCenter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UserData getUserData() {
        return userData;
    }

    public RefreshData getRefreshData() {
        return refreshData;
    }

    /** Today's spins of the slot events. */
    public SpinStore getSpinStore() {
        // A new store on each call; the store itself takes the application context.
        return new SpinStore(context);
    }
}
