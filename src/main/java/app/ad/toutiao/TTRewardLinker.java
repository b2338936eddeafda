package app.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.opt.AdLinker;

/**
 * One per reward load: it holds that load's video and session.
 */
public class TTRewardLinker extends AdLinker implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Not used by the reward loads, which each make their own.
     */
    public static final TTRewardLinker INSTANCE = new TTRewardLinker();
    public TTRewardLinker() {
        super("TTRewardLinker");
    }

    @Override
    public void onError(int code, String message) {
        notifyError(code);
    }

    /** The loaded video becomes the bound ad, and this linker its interaction listener. */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        adObject = ad;
        ad.setRewardAdInteractionListener(this);
        notifyLoaded();
    }

    @Override
    public void onAdShow() {
        notifyShown();
    }

    @Override
    public void onAdVideoBarClick() {
        notifyClicked();
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name) {
        if (verify) {
            notifyRewarded();
        }
    }

    @Override
    public void onAdClose() {
        notifyClosed();
    }
}
