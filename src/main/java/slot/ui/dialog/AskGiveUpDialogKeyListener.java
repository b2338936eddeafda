/*
 * Key listener for AskGiveUpDialog that consumes the back key so it cannot close the dialog; every
 * other key falls through to default handling.
 */
package slot.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cs.bd.dalnetro.core.activity.slot.dialog.AskGiveUpDialog;

/**
 * dec: 询问是否放弃领奖的对话框的键盘监听器，拦截返回键
 */
public class AskGiveUpDialogKeyListener implements DialogInterface.OnKeyListener {

  public final AskGiveUpDialog dialog;

  public AskGiveUpDialogKeyListener(AskGiveUpDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    // True for both the down and the up back event, so neither one reaches the dialog's default
    // cancel.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
