/*
 * Reads wallet balances stored as decimal strings under one key per balance type in a private
 * preferences file.
 */
package dalnetro.core.wallet;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * The local wallet: a balance per type (1 dollars, 2 coins), kept in SharedPreferences;
 * UserDataSyncAction uploads it to the server once.
 */
public class WalletManager {

    /**
     * The type number forms the key, so dollars are stored under "balance_1".
     */
    public static final int TYPE_DOLLARS = 1;
    public static final int TYPE_COINS = 2;

    public static volatile WalletManager instance;

    public final SharedPreferences prefs;

    public WalletManager(Context context) {
        prefs = context.getSharedPreferences("dalnetro_wallet", Context.MODE_PRIVATE);
    }

    /** The balance of type, or null when the wallet never held it. */
    public synchronized BigDecimal getBalance(int type) {
        String value = prefs.getString("balance_" + type, null);
        // BigDecimal keeps the stored text exact, so "0.10" keeps scale 2; malformed text throws
        // NumberFormatException.
        return value == null ? null : new BigDecimal(value);
    }
}
