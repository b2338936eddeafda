/*
 * Gson-mapped goods item; price is text, and the symbol field can come from JSON or be overwritten
 * after parsing by CurrencyUtils.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

/**
 * One item of /api/v1/goods. redeemWay 1 or 2 tells how it is redeemed (GoodsAction filters by
 * it); costType 1 is paid in cash, 2 in points.
 */
public class Goods extends ServiceConfig {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public String price;

    @SerializedName("cost_type")
    public int costType;

    @SerializedName("redeem_way")
    public int redeemWay;

    /**
     * Count of this item left in stock.
     */
    @SerializedName("stock")
    public int stock;

    /** The server currency symbol, set by CurrencySymbolAction. */
    @SerializedName("currency_symbol")
    public String mCurrencySymbol;
}
