/*
 * Countdown-end callback for GiftCardDetailDialog: when called, it relabels the dialog's
 * countDownButton with the OK string.
 */
package slot.ui.dialog;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.dialog.GiftCardDetailDialog;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;

import frame.core.state.listener.AdCallback;

/**
 * dec: 倒计时结束后把按钮文字改为确定
 */
public class GiftCardDetailTextListener implements AdCallback {

  public final GiftCardDetailDialog dialog;

  public GiftCardDetailTextListener(GiftCardDetailDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call(Object t) {
    // The argument must be a CountDownTextView, or the cast throws ClassCastException before the
    // text is set.
    CountDownTextView view = (CountDownTextView) t;
    dialog.countDownButton.setText(R.string.dalnetro_ok);
  }
}
