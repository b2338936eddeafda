/*
 * Adds the numeric server code to a timestamped answer.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A plain server answer: its code (10000 is success).
 */
public class ApiResult extends RespTimestamp {

    @SerializedName("code")
    public int code;

    /**
     * Static shortcut to setRespTimestamp; it does nothing for other types.
     */
    public static void setTimestamp(Object target, long timestamp) {
        RespTimestamp.setRespTimestamp(target, timestamp);
    }
}
