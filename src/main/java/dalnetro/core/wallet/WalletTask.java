/*
 * Runs a balance query while holding the wallet's monitor and returns the query's result.
 */
package dalnetro.core.wallet;

import dalnetro.core.wallet.op.BalanceQueryOp;

/**
 * Runs one operation on a wallet, holding the wallet's lock.
 */
public class WalletTask {

    public final WalletManager wallet;
    public final BalanceQueryOp op;

    public WalletTask(WalletManager wallet, BalanceQueryOp op) {
        this.wallet = wallet;
        this.op = op;
    }

    public Object execute(Object arg) {
        // This is the same monitor as WalletManager's synchronized methods, so the balances the op
        // reads are not interleaved with other locked calls.
        synchronized (wallet) {
            return op.run(wallet);
        }
    }
}
