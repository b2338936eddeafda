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

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        AdStandIn.log.add("tt.reward.load:" + slot.codeId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(AdStandIn.ERROR_NO_FILL, "no fill");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.codeId));
                }
            }
        });
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        AdStandIn.log.add("tt.interstitial.load:" + slot.codeId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(AdStandIn.ERROR_NO_FILL, "no fill");
                } else {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.codeId)));
                }
            }
        });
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
