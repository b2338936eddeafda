// Stand-in for TT's express ad view (com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {
    public NativeExpressView(Context context) {
        super(context);
    }
}
