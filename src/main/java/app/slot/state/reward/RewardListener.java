/*
 * Receives the reward dialog's choices for a RewardStartState. Taking the award shows an ad when
 * the config needs one, and otherwise records the owner's stored slotInfo at once; giving up
 * closes the activity.
 */
package app.slot.state.reward;

import net.ellazo.bean.SlotInfo;
import util.log.Logger;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;

public class RewardListener implements SlotRewardDialog.RewardListener {
    public final RewardStartState owner;

    public RewardListener(RewardStartState owner) {
        this.owner = owner;
    }

    @Override
    public void onGetAward(SlotInfo slotInfo) {
        boolean need = owner.adModule.getAdConfig().needShowAd(owner.context, slotInfo, slotInfo.getConfig().id);
        Logger.i(owner.stateTag, "ab是否需要广告:", need);
        if (need) {
            owner.rewardAdHelper.showAd();
        } else {
            // Records owner.slotInfo rather than the slotInfo argument.
            owner.rewardAdHelper.recordReward(owner.slotInfo);
        }
    }

    @Override
    public void onGiveUp(String slotId) {
        owner.host.activity.finish();
    }
}
