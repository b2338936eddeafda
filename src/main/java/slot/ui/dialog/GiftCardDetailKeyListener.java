/*
 * Key listener for GiftCardDetailDialog. Back is swallowed only while the dialog's redeemPending
 * flag is set; otherwise, and for all other keys, default handling applies.
 */
package slot.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cs.bd.dalnetro.core.activity.slot.dialog.GiftCardDetailDialog;

/**
 * dec: 礼品卡详情对话框的按键监听器
 */
public class GiftCardDetailKeyListener implements DialogInterface.OnKeyListener {

  public final GiftCardDetailDialog dialog;

  public GiftCardDetailKeyListener(GiftCardDetailDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    // 兑换挂起时按返回禁止
    if(keyCode == KeyEvent.KEYCODE_BACK && dialog.redeemPending) {
      return true;
    }
    return false;
  }
}
