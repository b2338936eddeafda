// Stand-in for the game SDK's purchase listener (com.fungameplay.gamesdk.pay.callback.IPayListener).
package com.fungameplay.gamesdk.pay.callback;

import com.fungameplay.gamesdk.common.bean.OrderInfo;
import com.fungameplay.gamesdk.pay.core.PayResult;

public interface IPayListener {
    void onPaySuccess(OrderInfo orderInfo);

    void onPayFailure(OrderInfo orderInfo, PayResult result);

    void onOrderSuccess(OrderInfo orderInfo);
}
