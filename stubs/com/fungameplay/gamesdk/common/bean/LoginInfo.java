// Stand-in for the game SDK's sign-in result (com.fungameplay.gamesdk.common.bean.LoginInfo).
package com.fungameplay.gamesdk.common.bean;

public class LoginInfo {
    public final String openId;

    public LoginInfo(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
