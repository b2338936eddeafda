// Stand-in for TT's ad manager (com.bytedance.sdk.openadsdk.TTAdManager): makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
