/*
 * Shows the reward dialog for a slot result and reacts to its outcome through RewardListener. A
 * watched ad and a direct award both end in recordReward, after which the controller is reset and
 * ReloadSlotState runs with ReadySlotState as target. An interrupted ad returns to ReadySlotState
 * with the same slot and skips the reload.
 */
package app.slot.state.reward;

import androidx.annotation.Nullable;

import net.ellazo.bean.SlotInfo;
import app.report.AdReporter;
import slot.state.SlotState;
import app.slot.state.flow.ReadySlotState;
import app.slot.state.flow.ReloadSlotState;
import util.log.Logger;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;

/**
 * 显示中奖奖励弹窗的状态
 */
public class RewardStartState extends SlotState {
    public SlotInfo slotInfo;

    public RewardStartState() {
        super("RewardStartState");
    }

    @Override
    public void onStart(@Nullable Object data) {
        super.onStart(data);
        slotInfo = (SlotInfo) data;
        if (slotInfo == null) {
            throw new IllegalStateException();
        }
        SlotRewardDialog dlg = new SlotRewardDialog(host, controller.getEntrance());
        dlg.bindReward(slotInfo);
        dlg.listener = new RewardListener(this);
        dlg.show();
        AdReporter.reportShow(activity, controller.getEntrance());
    }

    @Override
    public void onAdInterrupted() {
        super.onAdInterrupted();
        machine.switchTo(ReadySlotState.class, slotInfo);
    }

    @Override
    public void onAdRewarded() {
        super.onAdRewarded();
        rewardAdHelper.recordReward(slotInfo);
    }

    /**
     * Does not call super, and closes the activity instead of giving the reward without an ad.
     */
    @Override
    public void onNoCachedAd() {
        Logger.i("RewardStartState", "不存在缓存广告， 直接关闭");
        host.activity.finish();
    }

    @Override
    public void onRewardRecorded(SlotInfo info) {
        super.onRewardRecorded(info);
        controller.reset();
        machine.switchTo(ReloadSlotState.class, ReadySlotState.class);
    }
}
