/*
 * Gson-mapped user balances; computePoint adds the device's claim counter from LocalStore to the
 * server points.
 */
package net.ellazo.bean;

import com.google.gson.annotations.SerializedName;

import dalnetro.core.DalneTroManager;
import dalnetro.core.data.store.LocalStore;

/**
 * Answer of /api/v2/user: the user's points and cash (as text, e.g. "12.50") in the server
 * currency (e.g. "USD").
 */
public class UserInfo extends RespTimestamp {

    @SerializedName("point")
    public int point;

    @SerializedName("cash")
    public String cash;

    @SerializedName("currency")
    public String currency;

    /** Set once the locally settled awards are counted into point. */
    @SerializedName("ignore_local_settlement")
    public boolean ignoreLocalSettlement;

    /**
     * The points including the awards settled on this device while the server was down (one point
     * each, see SafeClaimAction), unless they are counted in already.
     */
    public int computePoint() {
        // Once the flag is set, the server total already includes them, so adding them again would
        // count them twice; point 120 and counter 3 give 123 without the flag and 120 with it.
        if (ignoreLocalSettlement) {
            return point;
        }
        return point + LocalStore.getInstance(DalneTroManager.getInstance().context).getClaimCounter().get();
    }
}
