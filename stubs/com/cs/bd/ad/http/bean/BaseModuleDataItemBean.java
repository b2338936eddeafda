// Stand-in for the ad SDK's module data (com.cs.bd.ad.http.bean.BaseModuleDataItemBean): which ad
// source serves a virtual module: platform, ad type, platform ids (ad unit first) and app id.
package com.cs.bd.ad.http.bean;

public class BaseModuleDataItemBean {
    public final int moduleId;
    public final int advDataSource;
    public final int onlineAdvType;
    public final String[] fbIds;
    public final String appId;

    public BaseModuleDataItemBean(int moduleId, int advDataSource, int onlineAdvType, String[] fbIds, String appId) {
        this.moduleId = moduleId;
        this.advDataSource = advDataSource;
        this.onlineAdvType = onlineAdvType;
        this.fbIds = fbIds;
        this.appId = appId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getAdvDataSource() {
        return advDataSource;
    }

    public int getOnlineAdvType() {
        return onlineAdvType;
    }

    public String[] getFbIds() {
        return fbIds;
    }

    public String getAppId() {
        return appId;
    }
}
