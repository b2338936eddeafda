/*
 * Fetches the goods list from /api/v1/goods with the currency symbol turned on, then filters it by
 * redeemWay according to mode. Both an empty server list and an empty filtered list become
 * ActionException -10001, so callers never receive an empty list.
 */
package app.action;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import common.util.JsonUtils;
import net.ellazo.bean.Goods;

public class GoodsAction extends CurrencySymbolAction<List<Goods>> {

    /**
     * 0 不过滤，1 只保留 redeemWay 为 2 的商品，2 只保留 redeemWay 为 1 的商品。
     */
    public int mode;

    public static final Type GOODS_TYPE = new TypeToken<List<Goods>>() {
    }.getType();

    /**
     * @param mode 0 全部商品，1 只保留 redeemWay 为 2 的商品，2 只保留 redeemWay 为 1 的商品
     */
    public GoodsAction(int mode) {
        super("GoodsAction", GOODS_TYPE, "/api/v1/goods");
        this.mode = mode;
        useCurrencySymbol = true;
    }

    @Override
    public List<Goods> parseData(String data) throws Exception {
        // Example: for items with redeemWay [1, 2, 2], mode 1 keeps two, mode 2 keeps one, mode 0
        // copies all three, and any other mode keeps none and throws.
        List<Goods> goodsList = JsonUtils.fromJson(data, type);
        if (goodsList != null && goodsList.size() > 0) {
            ArrayList<Goods> newGoodList = new ArrayList<>();
            if (mode == 0) {
                newGoodList.addAll(goodsList);
            } else {
                for (int i = 0; i < goodsList.size(); i++) {
                    Goods item = goodsList.get(i);
                    if ((2 == item.redeemWay && mode == 1) || (1 == item.redeemWay && mode == 2)) {
                        newGoodList.add(item);
                    }
                }
                if (newGoodList.size() == 0)
                    throw new ActionException("Error code : " + -10001, -10001);
            }
            return newGoodList;
        } else {
            // A null or empty list from the server is reported with the same -10001 as an empty
            // filter result.
            throw new ActionException("Error code : " + -10001, -10001);
        }
    }
}
