// Stand-in for the ad SDK's list of the platform ads one load gave (com.cs.bd.ad.sdk.bean).
package com.cs.bd.ad.sdk.bean;

import java.util.List;

public class SdkAdSourceAdInfoBean {
    public final List<SdkAdSourceAdWrapper> adViewList;

    public SdkAdSourceAdInfoBean(List<SdkAdSourceAdWrapper> adViewList) {
        this.adViewList = adViewList;
    }

    public List<SdkAdSourceAdWrapper> getAdViewList() {
        return adViewList;
    }
}
