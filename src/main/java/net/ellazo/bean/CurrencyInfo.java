package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/v1/currency: the server currency and how much of it one dollar is.
 */
public class CurrencyInfo extends RespTimestamp {

    @SerializedName("currency")
    public String currency;

    @SerializedName("dollar_currency_rate")
    public double dollar_currency_rate;
}
