package app.action;

import java.lang.reflect.Type;
import java.util.List;

public class RedeemRecordAction extends CurrencySymbolAction<List<Object>> {

    public static final Type RECORD_TYPE = new b.g.d.c0.a<List<Object>>() {
    }.b_4;

    public RedeemRecordAction() {
        super("RedeemRecordAction", RECORD_TYPE, "/api/v2/redeem/user");
    }

}
