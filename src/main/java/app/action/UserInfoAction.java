package app.action;

import net.ellazo.bean.UserInfo;

public class UserInfoAction extends UserDataSyncAction<UserInfo> {

  /**
   * Shared instance that CurrencySymbolAction uses to look up the server currency.
   */
  public static volatile UserInfoAction INSTANCE = new UserInfoAction();

  /** Set when the caller wants the server's current answer rather than a kept one. */
  public boolean forceRefresh;

  public UserInfoAction() {
    super("UserInfoActionV2", UserInfo.class, "/api/v2/user");
  }
}
