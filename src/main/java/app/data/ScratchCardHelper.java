/*
 * Keeps one process-wide requester that turns a key such as "12_34" into the event ids [12, 34]
 * and fetches a RaffleAction for them. Each key's play is held by the requester until reset()
 * clears it. getInstance builds the single helper lazily with double-checked locking.
 */
package app.data;

import android.content.Context;

import app.action.RaffleAction;
import framework.task.Requester;

/**
 * Plays of the scratch cards. The requester of a key "<card id>_<small card id>" draws one play
 * of both events and keeps it until reset().
 */
public class ScratchCardHelper {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built helper.
     */
    public static volatile ScratchCardHelper instance;

    public final Requester requester = new Requester() {
        @Override
        public Object load(String key) throws Exception {
            // Every part must be a decimal integer; a part like "a" makes parseInt throw, and load
            // fails with that exception.
            String[] ids = key.split("_");
            int[] eventIds = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                eventIds[i] = Integer.parseInt(ids[i]);
            }
            return new RaffleAction(false, eventIds).fetch();
        }
    };

    public static ScratchCardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ScratchCardHelper.class) {
                if (instance == null) {
                    instance = new ScratchCardHelper();
                }
            }
        }
        return instance;
    }

    /** Forgets every card's play. */
    public void reset() {
        requester.reset();
    }
}
