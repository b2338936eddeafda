package app.ad.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import app.ad.opt.AdLinker;

/**
 * @Desc：注意此实现类为单例
 */
public class GDTRewardLinker extends AdLinker implements RewardVideoADListener {
    /**
     * This one instance is shared by every reward load, and each load resets and rebinds it.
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
