/*
 * Runnable that, when run, makes a SpinSlotRewardDialog's close icon visible; nothing else
 * changes.
 */
package slot.ui.dialog;

import android.view.View;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SpinSlotRewardDialog;

/**
 * dec: 显示奖励弹窗的关闭按钮
 */
public class SpinSlotRewardShowTask implements Runnable {

  public final SpinSlotRewardDialog dialog;

  public SpinSlotRewardShowTask(SpinSlotRewardDialog dialog) {
    this.dialog = dialog;
  }


  @Override
  public void run() {
    dialog.ivRewardClose.setVisibility(View.VISIBLE);
  }
}
