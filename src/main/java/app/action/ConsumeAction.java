/*
 * Sends a purchase order as a JSON POST to the consume endpoint. The fields of the ConsumeRequest
 * are copied at construction, so reassigning that request's fields later does not change the body.
 * Two server codes get their own messages before the parent's code check runs.
 */
package app.action;

import org.json.JSONObject;

import base.util.Utils;
import net.ellazo.MediaTypes;
import net.ellazo.bean.ConsumeRequest;
import net.ellazo.bean.ConsumeResult;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ConsumeAction extends CurrencySymbolAction<ConsumeResult> {

  public String orderId;
  public String price;
  public int priceType;
  public String goodsId;
  public int goodsType;
  public String goodsName;
  public String description;
  public String extra;

  public ConsumeAction(ConsumeRequest request) {
    super(" ConsumeAction", ConsumeResult.class, "/api/v2/consume");
    this.orderId = request.orderId;
    this.price = request.price;
    this.priceType = request.priceType;
    this.goodsId =  request.goodsId;
    this.goodsType = request.goodsType;
    this.goodsName = request.goodsName;
    this.description = request.description;
    this.extra = request.extra;

    // Makes onBefore throw when pending settlements cannot be settled, instead of only logging the
    // failure and continuing.
    forceSettlement = true;
  }

  @Override
  public void customizeRequest(Request.Builder builder) throws Exception {
    super.customizeRequest(builder);
    JSONObject js = new JSONObject();
    js.put("order_id", orderId);
    js.put("price", price);
    js.put("price_type", priceType);
    js.put("goods_id", goodsId);
    js.put("goods_type", goodsType);
    js.put("goods_name", goodsName);
    js.put("description", description);
    js.put("extra", extra);
    Utils.logDebug(" ConsumeAction", "request body = " + js);

    RequestBody body = RequestBody.create(MediaTypes.JSON, js.toString());
    builder.method("POST", body);
  }

  @Override
  public void checkCode(int code) throws Exception {
    // Codes 10016 and 10017 throw with the code kept in mErr, so callers can test them with isErr;
    // any other code falls through to super.checkCode.
    if (code == 10016) {
      throw new ActionException("Insufficient balance, consumption failed.", code);
    } if (code == 10017) {
      throw new ActionException("Consumed, consumption failed.", code);
    }
    super.checkCode(code);
  }
}
