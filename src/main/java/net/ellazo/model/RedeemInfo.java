/*
 * Holds two values set once in the constructor and read through public final fields; it has no
 * logic and checks no range.
 */
package net.ellazo.model;

/**
 * What a product's redeem entry needs besides the product: the user's points and, for a product
 * out of stock, the time until it is back (the next day).
 */
public class RedeemInfo {
    public final int userPoints;
    public final long countDownMillis;

    public RedeemInfo(int userPoints, long countDownMillis) {
        this.userPoints = userPoints;
        this.countDownMillis = countDownMillis;
    }
}
