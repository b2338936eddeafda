/*
 * Click handler for one attached photo in RedeemDialog: it drops that file from photoFiles,
 * removes its row from photoContainer and shows the add-photo button again.
 */
package slot.ui.dialog;

import android.view.View;

import com.cs.bd.dalnetro.core.activity.slot.dialog.RedeemDialog;

import java.io.File;

/**
 * dec: 图片移除的点击监听器
 */
public class RedeemRemoveClickListener implements View.OnClickListener {

  public final RedeemDialog dialog;

  public final File file;

  public final View view;

  public RedeemRemoveClickListener(RedeemDialog dialog, File file, View view) {
    this.dialog = dialog;
    this.file = file;
    this.view = view;
  }

  @Override
  public void onClick(View view) {
    dialog.photoFiles.remove(file);
    dialog.photoContainer.removeView(this.view);
    dialog.addPhotoButton.setVisibility(View.VISIBLE);
  }
}
