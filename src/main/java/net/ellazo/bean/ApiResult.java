package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A plain server answer: its code (10000 is success) and message.
 */
public class ApiResult extends RespTimestamp {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    public static void setTimestamp(Object target, long timestamp) {
        RespTimestamp.setRespTimestamp(target, timestamp);
    }
}
