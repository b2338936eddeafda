/*
 * Sends the wallet's coins, kept as a string, and its dollars, kept as an int, in one JSON POST to
 * the user sync endpoint, and parses the answer as an ApiResult.
 */
package app.action;

import org.json.JSONObject;

import net.ellazo.MediaTypes;
import net.ellazo.bean.ApiResult;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads the balances of the local wallet once (see UserDataSyncAction); the server answers
 * 10009 when this user's data was synced before.
 */
public class UploadUserDataAction extends UserDataSyncAction<ApiResult> {

    public final String coins;
    public final int dollars;

    public UploadUserDataAction(String coins, int dollars) {
        super("UploadUserDataAction", ApiResult.class, "/api/v2/user/sync");
        this.coins = coins;
        this.dollars = dollars;
    }

    @Override
    public void customizeRequest(Request.Builder builder) throws Exception {
        super.customizeRequest(builder);
        JSONObject js = new JSONObject();
        js.put("coins", coins);
        js.put("dollars", dollars);
        // For example, coins "120" and dollars 3 give the body {"coins":"120","dollars":3}; a null
        // coins leaves that key out of the body.
        builder.method("POST", RequestBody.create(MediaTypes.JSON, js.toString()));
    }
}
