// Stand-in for TT's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): loads reward videos and
// express interstitials on the main looper, as adstandin.AdStandIn's switches say.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class TTAdNative {
    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // This stub makes no network request; AdStandIn's failLoads switch alone picks between a
        // loaded ad and error 3.
        AdStandIn.load("tt.reward.load:" + slot.codeId,
                () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.codeId)),
                () -> listener.onError(AdStandIn.ERROR_NO_FILL, "no fill"));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdStandIn.load("tt.interstitial.load:" + slot.codeId,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.codeId))),
                () -> listener.onError(AdStandIn.ERROR_NO_FILL, "no fill"));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
