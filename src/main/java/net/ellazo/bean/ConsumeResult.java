/*
 * Gson-mapped consume answer; the balance is kept as text, as the request's price is.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /api/v2/consume: the consumed order and the balance of its price type after it.
 */
public class ConsumeResult extends RespTimestamp {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName("balance")
    public String balance;
}
