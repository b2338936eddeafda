/*
 * Key listener for AskGiveDialog that returns false for every key, back included, so the dialog's
 * normal key handling always runs.
 */
package slot.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cs.bd.dalnetro.core.activity.slot.dialog.AskGiveDialog;

/**
 * dec: 询问放弃老虎机机会的对话框的按键监听器，不拦截任何按键
 */
public class AskGiveDialogKeyListener implements DialogInterface.OnKeyListener {

  public final AskGiveDialog dialog;

  public AskGiveDialogKeyListener(AskGiveDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    return false;
  }
}
