/*
 * Serializable outcome of a claim request: the requested sequences, a message, the claimed events
 * and server response on success, and an error code. Success is recognised only by the exact
 * message text, so it must match the text RaffleManager uses.
 */
package raffle.claim;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

import common.log.Logger;

import net.ellazo.bean.Event;
import net.ellazo.bean.SlotInfo;

public class RaffleResult extends ServiceConfig {

    @SerializedName("sequences")
    public int[] sequences;

    @SerializedName("msg")
    public String msg;

    // 成功领取
    @SerializedName("events")
    public Event[] events;

    // 领取成功后的服务器返回
    @SerializedName("resp")
    public SlotInfo resp;

    @SerializedName("errorCode")
    public int errorCode;

    public RaffleResult() {
    }

    public boolean isSuccess() {
        return "Claim successfully".equals(msg);
    }

    public RaffleResult(int[] sequences, String msg, Event[] events, SlotInfo resp) {
        // The error code defaults to 0 when none is given.
        this(sequences, msg, events, resp, 0);
    }

    public RaffleResult(int[] sequences, String msg, Event[] events, SlotInfo resp, int errorCode) {
        this.sequences = sequences;
        this.msg = msg;
        this.events = events;
        this.resp = resp;
        this.errorCode = errorCode;
        Logger.logInfo("CustomEventResult", "CustomEventResult: 构建自定义活动数据:", this);
    }
}
