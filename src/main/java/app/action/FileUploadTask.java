/*
 * Background task that uploads each feedback file and then sends the feedback with the resulting
 * URLs. UploadParams carries state across runs: uploadedUrls maps absolute paths to URLs. A retry
 * with the same params therefore uploads only the files that have no URL yet.
 */
package app.action;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import base.util.Utils;
import common.task.BaseTask;
import net.ellazo.bean.UploadResult;

public class FileUploadTask extends BaseTask {

  @Override
  public Object exec(Object arg) throws Exception {
    // Get parameters
    final UploadParams params = (UploadParams) arg;

    // 1. Upload files
    // urls is filled again from the start, so a run after a failed one adds no URL twice.
    params.urls.clear();
    try {
      // Upload files
      for (File file : params.files) {
        String url = params.uploadedUrls.get(file.getAbsolutePath());
        // A cached URL skips the upload; otherwise a fresh URL is cached only when it is
        // non-empty.
        if (url == null) {
          ImgUploadAction action = new ImgUploadAction(file);
          UploadResult result = action.fetch();
          url = result != null ? result.url : null;
          if (!TextUtils.isEmpty(url)) {
            params.uploadedUrls.put(file.getAbsolutePath(), url); // Record URL
            Utils.logInfo("FeedbackTask", "exec: 上传文件成功：" + file.getAbsolutePath());
          }
        }
        // A file without a URL stops the whole task, so feedback is sent only when every file has
        // a URL, listed in the order of files.
        if (TextUtils.isEmpty(url)) {
          throw new Exception("Unable to upload file " + file);
        }
        params.urls.add(url);
      }
    } catch (Exception e) {
      throw e;
    }

    // 2. Feedback
    FeedbackAction fbAction =
        new FeedbackAction(params.content, params.urls, params.email);
    return fbAction.fetch();
  }

  public static class UploadParams {

    public final List<File> files;
    public final String content, email;

    public final Map<String/*Absolute path*/, String/*URL*/> uploadedUrls
        = new ConcurrentHashMap<>();
    public final List<String/*URL*/> urls = new ArrayList<>();

    public UploadParams(List<File> files, String content, String email) {
      // Copied so later changes to the caller's list do not alter which files are uploaded.
      this.files = new ArrayList<>(files);
      this.content = content;
      this.email = email;
    }
  }
}
