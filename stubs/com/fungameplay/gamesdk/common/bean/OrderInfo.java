// Stand-in for the game SDK's purchase order (com.fungameplay.gamesdk.common.bean.OrderInfo).
package com.fungameplay.gamesdk.common.bean;

public class OrderInfo {
    public final String productId;
    public final String productName;
    public final String userId;

    public OrderInfo(String productId, String productName, String userId) {
        this.productId = productId;
        this.productName = productName;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "OrderInfo{productId=" + productId + ", productName=" + productName + ", userId=" + userId + "}";
    }
}
