/*
 * Holds a user info and a product list, set once in the constructor; the list is stored as given,
 * not copied.
 */
package net.ellazo.model;

import java.util.List;

import net.ellazo.bean.Goods;
import net.ellazo.bean.UserInfo;

/**
 * What a redeem page shows: the user's balance and the products it offers.
 */
public class SlotDetail {
    public final UserInfo userInfo;
    public final List<Goods> products;

    public SlotDetail(UserInfo userInfo, List<Goods> products) {
        this.userInfo = userInfo;
        this.products = products;
    }
}
