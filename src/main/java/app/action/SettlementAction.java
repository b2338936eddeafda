/*
 * Sends the play ids of the given plays as one JSON POST to the settlement endpoint; the parent
 * action sends the request and parses the answer as a SettlementResult.
 */
package app.action;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import net.ellazo.MediaTypes;
import net.ellazo.bean.SettlementResult;
import net.ellazo.bean.SlotInfo;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Settles on the server the plays that are still pending on this device: sends their play ids,
 * and the server claims those it has not claimed yet.
 */
public class SettlementAction extends DalneTroAction<SettlementResult> {

    public final List<SlotInfo> plays;

    public SettlementAction(List<SlotInfo> plays) {
        super("SettlementAction", SettlementResult.class, "/api/v2/settlement");
        this.plays = plays;
    }

    @Override
    public void customizeRequest(Request.Builder builder) throws Exception {
        // The parent's setup runs first; the POST set below then replaces any method and body the
        // parent chose.
        super.customizeRequest(builder);
        JSONArray ids = new JSONArray();
        // The ids keep the list's order, and duplicates are sent as they are; an empty list sends
        // an empty play_ids array.
        for (SlotInfo play : plays) {
            ids.put(play.play_id);
        }
        JSONObject js = new JSONObject();
        js.put("play_ids", ids);
        builder.method("POST", RequestBody.create(MediaTypes.JSON, js.toString()));
    }
}
