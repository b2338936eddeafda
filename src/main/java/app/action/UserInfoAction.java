package app.action;

import net.ellazo.bean.UserInfo;

public class UserInfoAction extends UserDataSyncAction<UserInfo> {

  /**
   * Shared instance that CurrencySymbolAction uses to look up the server currency.
   */
  public static volatile UserInfoAction INSTANCE = new UserInfoAction();

  public UserInfoAction() {
    super("UserInfoActionV2", UserInfo.class, "/api/v2/user");
  }
}
