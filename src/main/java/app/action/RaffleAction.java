/*
 * Draws a lottery for one or more slots. The ids are joined into the lottery_ids query parameter
 * and sent with an empty JSON POST, and code 10003 is accepted as well as 10000. After parsing,
 * the originating events or ids are attached to the SlotInfo. One constructor takes Event objects
 * and forces allRequired to false; the other takes raw ids together with an explicit allRequired
 * flag.
 */
package app.action;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import net.ellazo.MediaTypes;
import common.util.AdOptUtil;
import net.ellazo.bean.Event;
import net.ellazo.bean.SlotInfo;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.log.Logger;

public class RaffleAction extends CurrencySymbolAction<SlotInfo> {

    /**
     * When false, parseBody rejects results whose isSupported() is false; when true, such results
     * pass.
     */
    public final boolean allRequired;
    /**
     * Exactly one of events and slotIds is set, depending on the constructor; the other is null.
     */
    public final Event[] events;
    public final int[] slotIds;
    public final String idsParam;

    public RaffleAction(@NonNull Event[] slots) {
        super("RaffleAction", SlotInfo.class, "/api/v1/lottery");
        // An empty array is rejected at construction, so idsParam is never empty.
        if (AdOptUtil.isEmpty(slots)) {
            throw new IllegalStateException("Please provide one or more parameters for " + RaffleAction.class.getCanonicalName());
        }
        allRequired = false;
        events = slots;
        slotIds = null;
        StringBuilder b = new StringBuilder();
        for (Event slot : slots) {
            b.append(slot.id);
            b.append(",");
        }
        // Drops the trailing comma: ids 3 and 7 give "3,7". This relies on the non-empty check
        // above.
        b.deleteCharAt(b.length() - 1);
        idsParam = b.toString();
    }

    public RaffleAction(boolean allRequired, @NonNull int[] slotIds) {
        super("RaffleAction", SlotInfo.class, "/api/v1/lottery");
        this.allRequired = allRequired;
        if (AdOptUtil.isEmpty(slotIds)) {
            throw new IllegalStateException("Please provide one or more parameters for " + RaffleAction.class.getCanonicalName());
        }
        this.events = null;
        this.slotIds = slotIds;
        StringBuilder b = new StringBuilder();
        for (int slotId : slotIds) {
            b.append(slotId);
            b.append(",");
        }
        b.deleteCharAt(b.length() - 1);
        idsParam = b.toString();
    }

    @Override
    public void customizeRequest(Request.Builder b) throws Exception {
        super.customizeRequest(b);
        // The body is always the empty object "{}"; the ids travel only in the query.
        JSONObject postParams = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaTypes.JSON, postParams.toString());
        b.method("POST", requestBody);
    }

    @Override
    public void addCommonParams(HttpUrl.Builder builder) {
        super.addCommonParams(builder);
        builder.addQueryParameter("lottery_ids", idsParam);
    }

    @Override
    public void checkCode(int code) throws Exception {
        switch (code) {
            // 10003 is treated as success, so parsing continues and the answer still needs a
            // non-empty data field.
            case 10003:
                return;
            default:
                super.checkCode(code);
        }
    }

    @Override
    public SlotInfo parseBody(@NonNull String body) throws Exception {
        SlotInfo slot = super.parseBody(body);
        // A null result is always rejected; an unsupported one is rejected only when allRequired
        // is false.
        if (slot == null || (!allRequired && !slot.isSupported())) {
            if (slot == null) {
                Logger.info("RaffleAction", "resp == null");
            } else {
                Logger.info("RaffleAction", "resp = " + slot);
                Logger.info("RaffleAction", "resp is not support");
            }
            throw new ActionException("Raffle action result is not supported");
        }
        // The events are copied into a new list, so later changes to the array do not reach
        // slot.events.
        if (!AdOptUtil.isEmpty(events)) {
            slot.events = new ArrayList<>(events.length);
            Collections.addAll(slot.events, events);
        } else if (!AdOptUtil.isEmpty(slotIds)) {
            slot.eventIds = slotIds;
        }
        return slot;
    }
}
