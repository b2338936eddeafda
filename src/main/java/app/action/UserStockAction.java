/*
 * Chained call that queues a user-info step and a goods step for the given coin count, then
 * combines their results, looked up by action class, into a Pair of UserInfo and goods list.
 */
package app.action;

import android.util.Pair;

import java.util.List;

import net.ellazo.ChainedApiCall;
import net.ellazo.DirectStep;
import net.ellazo.bean.UserInfo;

/**
 * To get the list of goods and {@link UserInfo}.
 */
public class UserStockAction extends ChainedApiCall {

  public UserStockAction(int coins) {
    super("UserStockAction");
    // Get user info
    UserInfoAction userInfoAction = new UserInfoAction();
    DirectStep userInfoStep = new DirectStep(userInfoAction);
    steps.add(userInfoStep);
    // Get goods
    GoodsAction goodsAction = new GoodsAction(coins);
    DirectStep goodsStep = new DirectStep(goodsAction);
    steps.add(goodsStep);
  }

  @Override
  public Object combine(ChainResults results) throws Exception {
    return Pair.create(
        (UserInfo) results.results.get(UserInfoAction.class), (List) results.results.get(GoodsAction.class));
  }
}
