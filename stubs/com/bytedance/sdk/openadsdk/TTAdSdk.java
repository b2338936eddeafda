// Stand-in for TT's SDK entry (com.bytedance.sdk.openadsdk.TTAdSdk): the one ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
