package dalnetro.core;

import common.util.ServiceConfig;

import com.google.gson.annotations.SerializedName;

/**
 * 当前的订单信息，如果用于购买，构建此类
 */
public class OrderInfo extends ServiceConfig {

    /**
     * 订单id
     */
    @SerializedName("mOrderId")
    public String mOrderId;
    /**
     * 价格
     */
    @SerializedName("mPrice")
    public String mPrice;
    /**
     * 支付的单位
     */
    @SerializedName("mPriceType")
    public int mPriceType;
    /**
     * 商品ID
     */
    @SerializedName("mGoodsId")
    public String mGoodsId;
    /**
     * 商品类型
     */
    @SerializedName("mGoodsType")
    public int mGoodsType;
    /**
     * 商品名称
     */
    @SerializedName("mGoodsName")
    public String mGoodsName;
    /**
     * 描述
     */
    @SerializedName("mDescription")
    public String mDescription;
    /**
     * 额外信息
     */
    @SerializedName("mExtra")
    public String mExtra;
}
