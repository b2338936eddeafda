/*
 * Back key handler for InformDialog that makes back act like confirm: it notifies the dialog's
 * confirmCallback, dismisses the dialog and consumes the key.
 */
package slot.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import common.CommonUtils;

import com.cs.bd.dalnetro.core.activity.slot.dialog.InformDialog;

/**
 * dec: 提示对话框键盘监听器，这个主要是做用来返回键监听。
 * 返回键和确定都是要执行确定的功能
 */
public class InformDialogKeyListener implements DialogInterface.OnKeyListener {

  public final InformDialog dialog;

  public InformDialogKeyListener(InformDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      // The callback runs first, then the dismiss. No action check is made, so whichever back
      // event arrives first triggers both.
      CommonUtils.notifyCallback(dialog.confirmCallback);
      dialog.dismiss();
      return true;
    }
    return false;
  }
}
