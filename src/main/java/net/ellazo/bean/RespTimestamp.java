/*
 * Base of timestamped answers: Gson fills timestamp, and the static setter lets code stamp a
 * result of unknown type.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

/**
 * A server answer that carries the server time of the response (the envelope's "timestamp").
 */
public class RespTimestamp extends ServiceConfig {

    @SerializedName("timestamp")
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Sets the server time on target when it is a RespTimestamp; other results are left as they are. */
    public static void setRespTimestamp(Object target, long timestamp) {
        // Any other object, including null, is ignored, so callers need not check the type first.
        if (target instanceof RespTimestamp) {
            ((RespTimestamp) target).setTimestamp(timestamp);
        }
    }
}
