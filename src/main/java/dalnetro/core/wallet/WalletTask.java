package dalnetro.core.wallet;

/**
 * Runs one operation on a wallet, holding the wallet's lock.
 */
public class WalletTask {

    /** An operation on the wallet. */
    public interface Op {
        Object run(WalletManager wallet, Object arg) throws Exception;
    }

    public final WalletManager wallet;
    public final Op op;

    public WalletTask(WalletManager wallet, Op op) {
        this.wallet = wallet;
        this.op = op;
    }

    public Object execute(Object arg) throws Exception {
        synchronized (wallet) {
            return op.run(wallet, arg);
        }
    }
}
