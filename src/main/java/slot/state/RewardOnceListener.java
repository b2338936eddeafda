/*
 * Reward dialog callbacks for RewardOnceSlotState: claiming the award records the state's stored
 * slot through its RewardAdHelper, and giving up finishes the page.
 */
package slot.state;

import net.ellazo.bean.SlotInfo;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;

/**
 * dec: 只存在一次的奖励弹窗的回调
 */
public class RewardOnceListener implements SlotRewardDialog.RewardListener {

  public final RewardOnceSlotState state;

  public RewardOnceListener(RewardOnceSlotState state) {
    this.state = state;
  }

  @Override
  public void onGetAward(SlotInfo slotInfo) {
    // Records state.slotReward, not the slotInfo argument, so the slot set in onStart is what gets
    // saved.
    state.rewardAdHelper.recordReward(state.slotReward);
  }

  @Override
  public void onGiveUp(String reward) {
    // 关闭页面
    state.host.activity.finish();
  }
}
