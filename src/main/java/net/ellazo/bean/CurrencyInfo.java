/*
 * Gson-mapped rate answer; the rate is a double and stays 0 when the field is absent.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /api/v1/currency: how much of the server currency one dollar is.
 */
public class CurrencyInfo extends RespTimestamp {

    @SerializedName("dollar_currency_rate")
    public double dollar_currency_rate;
}
