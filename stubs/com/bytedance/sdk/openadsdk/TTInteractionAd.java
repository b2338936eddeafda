// Stand-in for TT's interaction ad class (com.bytedance.sdk.openadsdk.TTInteractionAd), which the
// app only checks is there.
package com.bytedance.sdk.openadsdk;

public class TTInteractionAd {
}
