/*
 * Fetches goods recovery data from /api/v1/goods/recovery through UserDataSyncAction and requires
 * a non-null GoodsRecovery.
 */
package app.action;

import androidx.annotation.NonNull;

import net.ellazo.bean.GoodsRecovery;
import util.log.Logger;

public class GoodsRecoveryAction extends UserDataSyncAction<GoodsRecovery> {

    public GoodsRecoveryAction() {
        super("GoodsRecoveryAction", GoodsRecovery.class, "/api/v1/goods/recovery");
    }

    @Override
    public GoodsRecovery parseBody(@NonNull String body) throws Exception {
        GoodsRecovery goodsRecovery = super.parseBody(body);

        // A null from the parent parse becomes an ActionException, so callers never get null.
        if (goodsRecovery == null) {
            throw new ActionException("Raffle action result is not supported");
        } else {
            Logger.debug("GoodsRecoveryAction", "goodsRecovery = " + goodsRecovery);
        }
        return goodsRecovery;
    }
}
