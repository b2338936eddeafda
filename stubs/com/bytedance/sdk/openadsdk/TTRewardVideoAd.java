// Stand-in for TT's reward video (com.bytedance.sdk.openadsdk.TTRewardVideoAd): shows once on the
// main looper through its interaction listener, as adstandin.AdStandIn's switches say.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public class TTRewardVideoAd {
    public final String codeId;
    public RewardAdInteractionListener listener;
    public boolean shown;

    public TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        RewardAdInteractionListener l = listener;
        // Here the reward always arrives verified as 1 "reward"; TT reports the slot's reward
        // amount and name.
        AdStandIn.show("tt.reward.show:" + codeId, l::onAdShow, l::onAdVideoBarClick,
                () -> l.onRewardVerify(true, 1, "reward"), l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean verify, int amount, String name);

        void onAdClose();
    }
}
