/*
 * Key listener for SlotRewardDialog that consumes every back event, so back never closes the
 * dialog directly.
 */
package slot.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;

/**
 * dec: 奖励弹窗拦截返回键，关闭按钮可见时抬起返回键弹出放弃确认
 */
public class SlotRewardKeyListener implements DialogInterface.OnKeyListener {

  public final SlotRewardDialog dialog;

  public SlotRewardKeyListener(SlotRewardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      // Acting only on ACTION_UP keeps one press from opening the give-up dialog twice, once on
      // down and once on up. While the close icon is hidden, back does nothing at all.
      if(dialog.ivRewardClose.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_UP) {
        dialog.showGiveUpDialog(true);
      }
      return true;
    }
    return false;
  }
}
