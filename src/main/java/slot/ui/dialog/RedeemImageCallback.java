/*
 * Task callback that puts a loaded image into a given ImageView of RedeemDialog; only success is
 * handled, with the result cast to Bitmap.
 */
package slot.ui.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import frame.core.task.TaskCallback;

import com.cs.bd.dalnetro.core.activity.slot.dialog.RedeemDialog;

/**
 * dec: 图片加载成功后设置到imageView
 */
public class RedeemImageCallback extends TaskCallback {

  public final RedeemDialog dialog;

  public final ImageView imageView;

  public RedeemImageCallback(RedeemDialog dialog, ImageView imageView) {
    this.dialog = dialog;
    this.imageView = imageView;
  }


  @Override
  public void onSuccess(Object result) {
    // A non-Bitmap result throws ClassCastException; a null result is passed straight to
    // setImageBitmap.
    Bitmap bitmap = (Bitmap) result;
    imageView.setImageBitmap(bitmap);
  }
}
