/*
 * Holds two process-wide requesters for the slot machine. slotRequester fetches the event list
 * with EventsAction, and raffleRequester fetches the next slot play with RaffleSlotAction. Both
 * ignore their key. getInstance creates the single helper lazily under a class lock, and the
 * volatile field lets later calls skip the lock.
 */
package app.data;

import android.content.Context;

import app.action.EventsAction;
import app.action.RaffleSlotAction;
import framework.task.Requester;

/**
 * The detail page's slot machine data: the event list (slotRequester) and the next play of the
 * slot machine (raffleRequester), drawn ahead by prepare().
 */
public class SlotHelper {
    public static volatile SlotHelper instance;

    public final Requester slotRequester = new Requester() {
        @Override
        public Object load(String key) throws Exception {
            return new EventsAction().fetch();
        }
    };

    public final Requester raffleRequester = new Requester() {
        @Override
        public Object load(String key) throws Exception {
            return new RaffleSlotAction().fetch();
        }
    };

    public static SlotHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SlotHelper.class) {
                if (instance == null) {
                    instance = new SlotHelper();
                }
            }
        }
        return instance;
    }
}
