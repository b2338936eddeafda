/*
 * Fetches the user's currency info after the user-data sync inherited from UserDataSyncAction, and
 * turns a null parse result into an ActionException so parseBody never returns null.
 */
package app.action;

import androidx.annotation.NonNull;

import base.util.Utils;
import net.ellazo.bean.CurrencyInfo;

public class CurrencyAction extends UserDataSyncAction<CurrencyInfo> {

  public CurrencyAction() {
    super("CurrencyAction", CurrencyInfo.class, "/api/v1/currency");
  }

  @Override public CurrencyInfo parseBody(@NonNull String string) throws Exception {
    CurrencyInfo currency = super.parseBody(string);
    if (currency == null) {
      throw new ActionException("Raffle action result is not supported");
    }
    Utils.logDebug("CurrencyAction", "currency = " + currency);
    return currency;
  }

}
