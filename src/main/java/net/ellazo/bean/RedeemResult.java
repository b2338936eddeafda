/*
 * Gson-mapped redeem answer with the new order and both balances; points are an int while cash
 * stays text.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /api/v2/redeem: the order made and the user's balance after it.
 */
public class RedeemResult extends RespTimestamp {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("goods_id")
    public int goodsId;

    @SerializedName("point")
    public int point;

    @SerializedName("cash")
    public String cash;
}
