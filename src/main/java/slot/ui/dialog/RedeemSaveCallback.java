/*
 * Callback for saving a picked image to storage. Both outcomes end in RedeemDialog.addPhotoView,
 * with the saved File on success and null on failure.
 */
package slot.ui.dialog;

import app.common.log.print.Logger;

import frame.core.task.TaskCallback;

import com.cs.bd.dalnetro.core.activity.slot.dialog.RedeemDialog;

import java.io.File;

/**
 * dec: 将图片存入存储卡的回调
 */
public class RedeemSaveCallback extends TaskCallback {

  public final RedeemDialog dialog;

  public RedeemSaveCallback(RedeemDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onError(Throwable e) {
    Logger.i("RedeemDialog", "saveImg() -> failure");
    dialog.addPhotoView(null);
  }

  @Override
  public void onSuccess(Object result) {
    // The result must be a File; any other type throws before anything is logged or added.
    File file = (File) result;
    Logger.i("RedeemDialog", "saveImg() -> success");
    dialog.addPhotoView(file);
  }
}
