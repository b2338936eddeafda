/*
 * Collects the dollar and coin balances of a wallet into a result map.
 */
package dalnetro.core.wallet.op;

import android.content.Context;

import java.math.BigDecimal;

import dalnetro.core.wallet.WalletManager;

/**
 * Reads the wallet's balances of dollars and coins.
 */
public class BalanceQueryOp {

    public BalanceQueryOp(Context context) {
    }

    public BalanceResult run(WalletManager wallet) {
        BalanceResult result = new BalanceResult();
        // Types are read in a fixed order, dollars then coins.
        for (int type : new int[]{WalletManager.TYPE_DOLLARS, WalletManager.TYPE_COINS}) {
            BigDecimal balance = wallet.getBalance(type);
            // A type with no stored balance is left out rather than added as zero.
            if (balance != null) {
                result.balances.put(type, balance);
            }
        }
        return result;
    }
}
