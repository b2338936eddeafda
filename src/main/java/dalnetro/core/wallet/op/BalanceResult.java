/*
 * Holds the balances by type.
 */
package dalnetro.core.wallet.op;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's balances by type; a type the wallet never held has no entry.
 */
public class BalanceResult {

    /**
     * Empty when neither type was ever stored.
     */
    public final Map<Integer, BigDecimal> balances = new HashMap<>();
}
