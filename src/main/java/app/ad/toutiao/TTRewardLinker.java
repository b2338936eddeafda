package app.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.core.opt.AdLinker;

/**
 * @Desc：注意此实现类为单例
 */
public class TTRewardLinker extends AdLinker implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * This one instance is shared. TTRewardOutOpt resets and rebinds it on every load, so
     * overlapping loads share one state.
     */
    public static final TTRewardLinker INSTANCE = new TTRewardLinker();
    public TTRewardLinker() {
        super("TTRewardLinker");
    }
}
