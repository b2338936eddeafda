/*
 * Gson-mapped award with a type code, its amount as text and a symbol set after parsing;
 * isSupported filters the types the app handles.
 */
package net.ellazo.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

/**
 * One award of a play: its type and amount as text.
 */
public class WinAward extends ServiceConfig {

    public static final int TYPE_POINT = 1;
    public static final int TYPE_CASH = 4;
    public static final int TYPE_TOKEN = 5;

    @SerializedName("type")
    public int type;

    @SerializedName("content")
    public String content;

    /** The server currency symbol, set by CurrencySymbolAction. */
    @SerializedName("currency_symbol")
    public String mCurrencySymbol;

    /** When the slot screen's count-down to the next day starts: now. */
    public long getCountDownDuration() {
        return System.currentTimeMillis();
    }

    /** Points, cash and tokens with an amount are supported. */
    public boolean isSupported() {
        // Type 4 with "12.50" is supported; type 2, or type 1 with empty content, is not.
        return (type == TYPE_POINT || type == TYPE_CASH || type == TYPE_TOKEN) && !TextUtils.isEmpty(content);
    }
}
