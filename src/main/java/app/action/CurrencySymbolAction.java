/*
 * After the parent fetch, attaches a currency symbol to the result. The symbol is read from user
 * preferences; when it is missing, it is taken from the server's user info and cached in
 * preferences.
 */
package app.action;

import android.text.TextUtils;

import java.lang.reflect.Type;

import base.util.Utils;
import common.util.Preferences;
import dalnetro.core.data.repo.RepositoryManager;
import net.ellazo.bean.CurrencyUtils;

public class CurrencySymbolAction<T> extends UserDataSyncAction<T> {

  /** Set by GoodsAction, whose items show prices; fetch attaches the symbol to every result. */
  public boolean useCurrencySymbol;

  public CurrencySymbolAction(String tag, Type type, String url) {
    super(tag, type, url);
  }

  @Override
  public T fetch() throws Exception {
    T t = super.fetch();

    // currency symbol
    Preferences preferences = RepositoryManager.getInstance(context).getUserRepository().preferences;
    String currencySymbol = preferences.preferences.getString(preferences.getKey("server_currency_symbol"), null);
    // Double-checked: the first read is unlocked, the second runs under a class-wide lock, so only
    // one thread at a time queries the server and later threads find the stored value.
    if (TextUtils.isEmpty(currencySymbol)) {
      synchronized (CurrencySymbolAction.class) {
        Preferences lockedPreferences = RepositoryManager.getInstance(context).getUserRepository().preferences;
        currencySymbol = lockedPreferences.preferences.getString(lockedPreferences.getKey("server_currency_symbol"), null);
        if (TextUtils.isEmpty(currencySymbol)) {
          Utils.logInfo("AbsCurrencyAction", "proceedCurrencySymbol: 获取服务器货币符号");
          currencySymbol = UserInfoAction.INSTANCE.fetch().currency;
          if (TextUtils.isEmpty(currencySymbol)) {
            // An empty server value fails the whole fetch even though the main request has already
            // succeeded.
            throw new ActionException("Unable to maintain currency symbol from server");
          }
          RepositoryManager.getInstance(context).getUserRepository().preferences.putString("server_currency_symbol", currencySymbol);
        }
      }
    }
    CurrencyUtils.setCurrencySymbol(t, currencySymbol);
    return t;
  }
}
