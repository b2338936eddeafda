/*
 * Redeems a goods item through a POST to /api/v2/redeem. The constructor copies the fields of a
 * RedeemRequest, customizeRequest serialises them as a snake_case JSON body when the request is
 * built, and checkCode maps code 10013 to an out-of-stock message before the parent's check runs.
 */
package app.action;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import net.ellazo.MediaTypes;
import net.ellazo.bean.RedeemRequest;
import net.ellazo.bean.RedeemResult;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.log.Logger;

public class RedeemActionV2 extends CurrencySymbolAction<RedeemResult> {

    public final int goodsId;
    public final String remark;
    public final int costType;
    /**
     * These profile fields are not final, so they can still be changed after construction;
     * customizeRequest reads them when the request is built.
     */
    public String nickName;
    public String email;
    public int gender;
    public String country;
    public final String payAccount;
    public final int payAccountType;
    public final List<String> redeemImages;

    public RedeemActionV2(RedeemRequest request) {
        super("RedeemActionV2", RedeemResult.class, "/api/v2/redeem");
        this.goodsId = request.goodsId;
        this.remark = request.remark;
        this.costType = request.costType;
        this.nickName = request.nickName;
        this.email = request.email;
        this.gender = request.gender;
        this.country = request.country;
        this.payAccount = request.payAccount;
        this.payAccountType = request.payAccountType;
        // The list is stored by reference, so changes made to it before the request is built
        // appear in the body.
        this.redeemImages = request.redeemImages;
    }

    @Override
    public void customizeRequest(Request.Builder b) throws Exception {
        super.customizeRequest(b);
        JSONObject json = new JSONObject();
        json.put("goods_id", goodsId);
        json.put("remark", remark);
        json.put("cost_type", costType);
        json.put("nick_name", nickName);
        json.put("email", email);
        json.put("gender", gender);
        json.put("country", country);
        json.put("pay_account", payAccount);
        json.put("pay_account_type", payAccountType);
        // For org.json, putting a null value removes the key, so null strings and a null image
        // list are left out of the body.
        json.put("redeem_image", redeemImages != null ? new JSONArray(redeemImages) : null);
        Logger.debug("RedeemActionV2", "request body = " + json);
        RequestBody requestBody = RequestBody.create(MediaTypes.JSON, json.toString());
        b.method("POST", requestBody);
    }

    @Override
    public void checkCode(int code) throws Exception {
        // 10013 is checked first so it gets a readable message; every other code goes to the
        // parent's check.
        if (code == 10013) {
            throw new ActionException("Out of stock back here tomorrow!", code);
        }
        super.checkCode(code);
    }
}
