package app.action;

import net.ellazo.bean.UserInfo;

public class UserInfoAction extends UserDataSyncAction<UserInfo> {

  /**
   * Shared instance that CurrencySymbolAction uses to look up the server currency.
   */
  public static volatile UserInfoAction INSTANCE = new UserInfoAction();

  /** Set by callers that want the server's current answer; every fetch asks the server. */
  public boolean forceRefresh;

  public UserInfoAction() {
    super("UserInfoActionV2", UserInfo.class, "/api/v2/user");
  }
}
