package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the settlement request: how many pending plays the server settled, and the points the
 * user has after it.
 */
public class SettlementResult extends RespTimestamp {

    @SerializedName("settled")
    public int settled;

    @SerializedName("point")
    public int point;
}
