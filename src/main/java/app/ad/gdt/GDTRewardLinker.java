package app.ad.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import app.ad.opt.AdLinker;

/**
 * One per reward load: it holds that load's ad and session.
 */
public class GDTRewardLinker extends AdLinker implements RewardVideoADListener {
    /**
     * Not used by the reward loads, which each make their own.
     */
    public static final GDTRewardLinker INSTANCE = new GDTRewardLinker();

    public GDTRewardLinker() {
        super("GDTRewardLinker");
    }

    @Override
    public void onADLoad() {
        notifyLoaded();
    }

    @Override
    public void onError(int errorCode) {
        notifyError(errorCode);
    }

    @Override
    public void onADShow() {
        notifyShown();
    }

    @Override
    public void onADClick() {
        notifyClicked();
    }

    @Override
    public void onReward() {
        notifyRewarded();
    }

    @Override
    public void onADClose() {
        notifyClosed();
    }
}
