/*
 * Runnable that reports the claimed reward and then closes a SlotRewardDialog.
 */
package slot.ui.dialog;

import app.common.log.print.Logger;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;

/**
 * dec: 通知领取奖励后关闭奖励弹窗
 */
public class SlotRewardDismissTask implements Runnable {

  public final SlotRewardDialog dialog;

  public SlotRewardDismissTask(SlotRewardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // Without a listener the reward is not reported, but the dialog still closes; with
    // RewardOnceListener, reporting records the reward through RewardAdHelper.
    if(dialog.listener != null) {
      Logger.i("SlotRewardDialog", "onGetAward");
      dialog.listener.onGetAward(dialog.reward);
    }
    dialog.dismiss();
  }
}
