/*
 * Gson-mapped answer pairing one recovery time with the ids it applies to; goodsIds is null when
 * the field is absent.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/v1/goods/recovery: when sold-out goods come back in stock, and which.
 */
public class GoodsRecovery extends RespTimestamp {

    @SerializedName("recovery_time")
    public long recoveryTime;

    @SerializedName("goods_ids")
    public int[] goodsIds;
}
