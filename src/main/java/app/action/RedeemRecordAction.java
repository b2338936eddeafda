/*
 * Fetches the user's redemption records from /api/v2/redeem/user and decodes the data field as a
 * list of untyped objects through RECORD_TYPE.
 */
package app.action;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RedeemRecordAction extends CurrencySymbolAction<List<Object>> {

    public static final Type RECORD_TYPE = new TypeToken<List<Object>>() {
    }.getType();

    public RedeemRecordAction() {
        super("RedeemRecordAction", RECORD_TYPE, "/api/v2/redeem/user");
    }

}
