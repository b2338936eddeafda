package raffle.claim;

import app.util.ServiceConfig;

import common.log.Logger;

import net.ellazo.model.EventItem;
import net.ellazo.model.SlotInfo;

/**
 * Outcome of one claim attempt; events and resp are set only on success.
 */
public class RaffleResult extends ServiceConfig {

    @b.g.d.a0.b_2("sequences")
    public int[] sequences;

    @b.g.d.a0.b_2("msg")
    public String msg;

    // 成功领取
    @b.g.d.a0.b_2("events")
    public EventItem[] events;

    // 领取成功后的服务器返回
    @b.g.d.a0.b_2("resp")
    public SlotInfo resp;

    @b.g.d.a0.b_2("errorCode")
    public int errorCode;

    public RaffleResult() {
    }

    /**
     * Success is recognised only by this exact message, so the text passed on success must stay
     * identical.
     */
    public boolean isClaimed() {
        return "Claim successfully".equals(msg);
    }

    /**
     * errorCode is 0 when no server error code applies.
     */
    public RaffleResult(int[] sequences, String msg, EventItem[] events, SlotInfo resp) {
        this(sequences, msg, events, resp, 0);
    }

    public RaffleResult(int[] sequences, String msg, EventItem[] events, SlotInfo resp, int errorCode) {
        this.sequences = sequences;
        this.msg = msg;
        this.events = events;
        this.resp = resp;
        this.errorCode = errorCode;
        Logger.logInfo("CustomEventResult", "CustomEventResult: 构建自定义活动数据:", this);
    }
}
