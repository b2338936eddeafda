// Stand-in for GDT's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): loads and shows (once)
// on the main looper through its listener, as adstandin.AdStandIn's switches say.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import adstandin.AdStandIn;

public class RewardVideoAD {
    public final String posId;
    public final RewardVideoADListener listener;
    public boolean loaded;
    public boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load("gdt.reward.load:" + posId, () -> {
            loaded = true;
            listener.onADLoad();
        }, () -> listener.onError(AdStandIn.ERROR_NO_FILL));
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) return;
        shown = true;
        AdStandIn.show("gdt.reward.show:" + posId, listener::onADShow, listener::onADClick, listener::onReward,
                listener::onADClose);
    }
}
