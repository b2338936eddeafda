/*
 * Copies a Goods into the fields a gift card dialog reads, parsing the price text into whole
 * points.
 */
package com.cs.bd.dalnetro.core.net.api;

import net.ellazo.bean.Goods;

/**
 * A gift card as its detail dialog shows it: a product paid in points (its price is pointPrice).
 */
public class GiftCardInfo {
    public String name;
    public String description;
    public int stock;
    public int pointPrice;
    public String price;
    public String mCurrencySymbol;

    public static GiftCardInfo from(Goods goods) {
        GiftCardInfo info = new GiftCardInfo();
        info.name = goods.name;
        info.stock = goods.stock;
        info.price = goods.price;
        // A null currency symbol becomes "".
        info.mCurrencySymbol = goods.mCurrencySymbol == null ? "" : goods.mCurrencySymbol;
        // The price string is parsed as a double and truncated, so "120.9" gives 120. A null price
        // throws NullPointerException and a non-numeric one throws NumberFormatException.
        info.pointPrice = (int) Double.parseDouble(goods.price);
        return info;
    }
}
