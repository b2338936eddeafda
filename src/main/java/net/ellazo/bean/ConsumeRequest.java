/*
 * Plain mutable holder of the consume fields; price and extra are free text, and nothing is
 * checked here.
 */
package net.ellazo.bean;

/**
 * What a consume sends (ConsumeAction): an order paid from the user's balance of priceType (1
 * cash, 2 points).
 */
public class ConsumeRequest {

    public String orderId;
    public String price;
    public int priceType;
    public String goodsId;
    public int goodsType;
    public String goodsName;
    public String description;
    public String extra;
}
