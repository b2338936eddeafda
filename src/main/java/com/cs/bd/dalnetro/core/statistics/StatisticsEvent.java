/*
 * Carries one statistics record and converts it both ways. toJson and Builder.fromJson move the
 * five caller fields across the service boundary. toRecord joins all fields with the product id
 * into the "||" line the statistics SDK takes. sdkVersion and did are not in the JSON, so a record
 * built from JSON prints them as "null" unless they are set first.
 */
package com.cs.bd.dalnetro.core.statistics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics record of the DalneTro SDK, built from the JSON a caller sends to the service
 * (command 6) plus the SDK version and the device id.
 */
public class StatisticsEvent {

    public final Context context;
    public final String operation;
    public final String entrance;
    public final String tab;
    public final String position;
    public final String remark;
    public final String sdkVersion;
    public final String did;

    /**
     * The builder's fields are copied once, so later changes to the builder do not affect the
     * event.
     */
    public StatisticsEvent(Builder builder) {
        this.context = builder.context;
        this.operation = builder.operation;
        this.entrance = builder.entrance;
        this.tab = builder.tab;
        this.position = builder.position;
        this.remark = builder.remark;
        this.sdkVersion = builder.sdkVersion;
        this.did = builder.did;
    }

    /** The fields that {@link Builder#fromJson} reads back, for DalneTroService's command 6. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("operation", operation).put("entrance", entrance).put("tab", tab)
                    .put("position", position).put("remark", remark);
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, and here the keys are
            // literals and the values strings. A null field is dropped from the JSON, and fromJson
            // then reads it back as "".
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The record as the statistics SDK takes it, fields joined by "||". */
    public String toRecord(int productId) {
        // Fields are joined as text, so a null prints as "null". With product 7, did "abc",
        // operation "open", sdkVersion "1" and the rest "", the record is
        // "7||abc||open||||||||||1".
        return productId + "||" + did + "||" + operation + "||" + entrance + "||" + tab + "||"
                + position + "||" + remark + "||" + sdkVersion;
    }

    public static class Builder {
        public Context context;
        public String operation;
        /**
         * These "" defaults keep unset fields from printing as "null" in a record. sdkVersion and
         * did have no default.
         */
        public String entrance = "";
        public String tab = "";
        public String position = "";
        public String remark = "";
        public String sdkVersion;
        public String did;

        /** "operation" is required; the other fields default to "". */
        public static Builder fromJson(Context context, JSONObject json) throws JSONException {
            Builder builder = new Builder();
            builder.context = context;
            // getString throws when operation is missing, so fromJson fails instead of building a
            // record without one. The optional fields read as "" when absent.
            builder.operation = json.getString("operation");
            builder.entrance = json.optString("entrance");
            builder.tab = json.optString("tab");
            builder.position = json.optString("position");
            builder.remark = json.optString("remark");
            return builder;
        }
    }
}
