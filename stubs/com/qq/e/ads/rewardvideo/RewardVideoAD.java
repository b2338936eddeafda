// Stand-in for GDT's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): loads and shows (once)
// on the main looper through its listener, as adstandin.AdStandIn's switches say.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import adstandin.AdStandIn;

public class RewardVideoAD {
    public final String appId;
    public final String posId;
    public final RewardVideoADListener listener;
    public boolean loaded;
    public boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.log.add("gdt.reward.load:" + posId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(AdStandIn.ERROR_NO_FILL);
                } else {
                    loaded = true;
                    listener.onADLoad();
                }
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) return;
        shown = true;
        AdStandIn.show("gdt.reward.show:" + posId,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADShow();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClick();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onReward();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClose();
                    }
                });
    }
}
