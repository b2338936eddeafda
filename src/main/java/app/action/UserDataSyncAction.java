/*
 * Before fetching, pushes the local wallet balances to the server once and marks the user data as
 * synced; every fetch then continues to the parent. The sync runs under a class lock with a
 * re-check, so concurrent fetches wait and only the first one uploads.
 */
package app.action;


import java.lang.reflect.Type;
import java.math.BigDecimal;

import base.util.Utils;
import dalnetro.core.data.repo.RepositoryManager;
import dalnetro.core.wallet.WalletManager;
import dalnetro.core.wallet.WalletTask;
import dalnetro.core.wallet.op.BalanceQueryOp;
import dalnetro.core.wallet.op.BalanceResult;

/**
 * Synchronize user data.
 */
public class UserDataSyncAction<T> extends TrySettlementAction<T> {

  public final String mTag;

  public UserDataSyncAction(String tag, Type type, String url) {
    super(tag, type, url);
    mTag = tag;
  }

  @Override public T fetch() throws Exception {
    // UploadUserDataAction is excluded so the upload started below does not re-enter this sync
    // when it is fetched.
    if (!RepositoryManager.getInstance(context).getUserRepository().isDataSynced() && !(this instanceof UploadUserDataAction)) {
      synchronized (UserDataSyncAction.class) {
        if (!RepositoryManager.getInstance(context).getUserRepository().isDataSynced()) {
          if (WalletManager.instance == null) {
            synchronized (WalletManager.class) {
              if (WalletManager.instance == null) {
                WalletManager.instance = new WalletManager(context.getApplicationContext());
              }
            }
          }
          WalletManager dalneTroPay = WalletManager.instance;
          BalanceResult balanceResult =
              (BalanceResult) new WalletTask(dalneTroPay, new BalanceQueryOp(context.getApplicationContext())).execute(null);
          // Balance keys 2 and 1 are read as coins and dollars; a missing entry counts as zero.
          BigDecimal coinsValue = balanceResult.balances.get(2);
          if (coinsValue == null) {
            coinsValue = new BigDecimal(0);
          }
          BigDecimal dollarsValue = balanceResult.balances.get(1);
          if (dollarsValue == null) {
            dollarsValue = new BigDecimal(0);
          }
          try {
            Utils.logInfo(this.mTag, "proceed: 发起用户数据同步");
            // Dollars are sent through intValue, which drops any fraction, e.g. 12.75 becomes 12.
            new UploadUserDataAction(coinsValue.toString(), dollarsValue.intValue()).fetch();
          } catch (Exception e) {
            // Any other exception leaves the flag unset so a later fetch retries. An
            // ActionException with a code other than 10009 marks the data synced and rethrows.
            // Code 10009 is swallowed and the data is marked synced below.
            if (!(e instanceof ActionException)) {
              throw e;
            }
            if (((ActionException) e).mErr != 10009) {
              RepositoryManager.getInstance(context).getUserRepository().setDataSynced();
              throw e;
            }
          }
          RepositoryManager.getInstance(context).getUserRepository().setDataSynced();
        }
      }
    }
    return super.fetch();
  }
}
