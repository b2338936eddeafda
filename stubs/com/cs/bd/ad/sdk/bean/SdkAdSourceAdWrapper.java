// Stand-in for the ad SDK's wrapper of one loaded platform ad (com.cs.bd.ad.sdk.bean).
package com.cs.bd.ad.sdk.bean;

public class SdkAdSourceAdWrapper {
    public final Object adObject;

    public SdkAdSourceAdWrapper(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObject() {
        return adObject;
    }
}
