/*
 * Two-step chain. First it fetches events through EventsAction, filtered to results that have a
 * slot. Then it runs a RaffleAction on that slot. The steps run in the order they are added, and
 * the second step receives the first step's result. combine takes the RaffleAction result and
 * checks its awards.
 */
package app.action;

import com.cs.bd.commerce.util.LogUtils;

import java.util.List;

import net.ellazo.BaseApiCall;
import net.ellazo.ChainedApiCall;
import net.ellazo.FilteredStep;
import common.util.AdOptUtil;
import common.util.function.Func;
import net.ellazo.bean.Event;
import net.ellazo.bean.Events;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.WinAward;

public class RaffleSlotAction extends ChainedApiCall {

    /**
     * Kept as a field so the raffle step can clear the events result cached in this step.
     */
    public final FilteredStep<Events> slotBatch;

    public RaffleSlotAction() {
        super("RaffleSlotAction");
        EventsAction action = new EventsAction();
        // 拉取卡槽列表
        FilteredStep<Events> slotBatch = new FilteredStep<>(action);
        // 筛选出合适的卡槽
        slotBatch.filter = new Func() {
            @Override
            public Object call(Object o) {
                Events events = (Events) o;
                // Only non-null Events that have a slot pass the filter.
                return events != null && events.getSlot() != null;
            }
        };
        this.slotBatch = slotBatch;
        steps.add(slotBatch);
        // 抽奖
        Step next = new Step() {
            @Override
            public BaseApiCall getRequest(Object lastResult) throws Exception {
                Events events = (Events) lastResult;
                // Wraps the single slot in an array, which is what the Event[] constructor of
                // RaffleAction takes.
                Event[] slots = {events.getSlot()};
                LogUtils.d("RaffleSlotAction", "genNext: slot =" + slots[0]);
                if (slots[0] == null) {
                    throw new Exception("Unable to fetch slot from server");
                }
                return new RaffleAction(slots);
            }

            @Override
            public Object execute(BaseApiCall request) throws Exception {
                try {
                    Object lastResult = request.fetch();
                    LogUtils.d("RaffleSlotAction", "proceed: " + " result = " + lastResult);
                    return lastResult;
                } catch (Exception e) {
                    if(e instanceof ActionException){
                        ActionException actionException = (ActionException) e;
                        // On error 10001 the cached events are dropped, so the next run fetches
                        // the slot list again instead of reusing it; the exception is rethrown
                        // either way.
                        if(actionException.mErr == 10001){
                            RaffleSlotAction.this.slotBatch.cached = null;
                        }
                    }
                    throw e;
                }
            }

        };
        steps.add(next);
    }

    @Override
    public Object combine(ChainResults results) throws Exception {
        // Chain results are keyed by request class, so the raffle's SlotInfo is looked up under
        // RaffleAction.class.
        SlotInfo slot = (SlotInfo) results.results.get(RaffleAction.class);
        List<WinAward> awards = slot.awards;
        int size = AdOptUtil.sizeOf(awards);
        // A null or empty awards list fails; so does any single null or unsupported award, which
        // rejects the whole slot.
        if (size <= 0) {
            throw new ActionException("Receive no awards from slot");
        }
        for (int i = 0; i < size; i++) {
            WinAward award = awards.get(i);
            if (award == null || !award.isSupported()) {
                throw new ActionException("Unsupported WinAward received: " + award);
            }
        }
        return slot;
    }

}
