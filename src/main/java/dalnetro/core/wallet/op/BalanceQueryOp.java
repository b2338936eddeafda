package dalnetro.core.wallet.op;

import android.content.Context;

import java.math.BigDecimal;

import dalnetro.core.wallet.WalletManager;
import dalnetro.core.wallet.WalletTask;

/**
 * Reads the wallet's balances of dollars and coins.
 */
public class BalanceQueryOp implements WalletTask.Op {

    public final Context context;

    public BalanceQueryOp(Context context) {
        this.context = context;
    }

    @Override
    public Object run(WalletManager wallet, Object arg) {
        BalanceResult result = new BalanceResult();
        for (int type : new int[]{WalletManager.TYPE_DOLLARS, WalletManager.TYPE_COINS}) {
            BigDecimal balance = wallet.getBalance(type);
            if (balance != null) {
                result.balances.put(type, balance);
            }
        }
        return result;
    }
}
