// Stand-in for GDT's reward video listener (com.qq.e.ads.rewardvideo.RewardVideoADListener).
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
    void onADLoad();

    void onError(int errorCode);

    void onADShow();

    void onADClick();

    void onReward();

    void onADClose();
}
