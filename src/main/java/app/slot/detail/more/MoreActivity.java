/*
 * Collects feedback: the user types text and an email, attaches images through the system content
 * picker, and sends everything in one upload request. Each picked image is first compressed by a
 * task into a cache folder. The resulting file is appended to the images list and then decoded
 * into a thumbnail in the image row. send reads the text fields at tap time and passes the current
 * images list, so only images whose compression has already succeeded are included. A successful
 * send closes the page. A failure leaves it open with everything entered.
 */
package app.slot.detail.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.util.image.ImageCompressTask;
import com.cs.bd.dalnetro.core.util.image.ImageLoadTask;
import com.cs.bd.dalnetro.core.widget.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.action.FileUploadTask;
import app.slot.detail.common.toast.ToastHelper;
import common.CommonUtils;
import dalnetro.core.DalneTroManager;
import frame.core.task.TaskCallback;
import framework.host.ActivityHost;
import framework.task.RequestTask;
import lib.frame.task.TaskHandle;

/**
 * The detail page's "more" page: feedback with text, an email and images (FileUploadTask uploads
 * each image, then sends the feedback). The params' mHideFeedback hides it.
 */
public class MoreActivity extends Activity {
    /**
     * Request code that marks picker results in onActivityResult; a result with any other code is
     * ignored there.
     */
    public static final int REQUEST_IMAGE = 101011;

    public View feedbackView;
    public EditText contentEdit;
    public EditText emailEdit;
    public LinearLayout imageContainer;
    /**
     * Compressed image files, in the order their compression callbacks arrived; nothing in this
     * class removes entries.
     */
    public final List<File> images = new ArrayList<>();
    /**
     * Cache subfolder for the compressed copies; it is created in onCreate, before any pick can
     * return.
     */
    public File imageDir;

    public static void start(Context context) {
        ActivityHost.start(context, ActivityHost.newIntent(context, MoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.title.setText(R.string.dalnetro_more_title);
        topBar.setReturnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setRightBtnClickListener(null);

        feedbackView = findViewById(R.id.ll_feedback);
        feedbackView.setVisibility(DalneTroManager.getInstance().params.mHideFeedback ? View.GONE : View.VISIBLE);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        emailEdit = (EditText) findViewById(R.id.et_feedback_email);
        imageContainer = (LinearLayout) findViewById(R.id.ll_feedback_images);
        findViewById(R.id.iv_feedback_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        findViewById(R.id.btn_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The copies go under the app's private cache directory, which the system may clear when
        // storage runs low.
        imageDir = new File(getCacheDir(), "feedback_img");
        CommonUtils.ensureDir(imageDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request code, a cancelled picker, or a result that carries no
        // content Uri.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each output file is named after the current time in milliseconds, so two picks made at
        // different moments do not overwrite each other.
        ImageCompressTask.Params params = new ImageCompressTask.Params(data.getData(),
                new File(imageDir, System.currentTimeMillis() + ".jpg"));
        // Size limit handed to the compression task: 1048576 bytes, which is 1024 × 1024.
        params.maxBytes = 1048576L;
        TaskHandle task = new TaskHandle(new ImageCompressTask());
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                File file = (File) result;
                // The file is recorded before its thumbnail loads, so it is uploaded even if
                // decoding the thumbnail never completes.
                images.add(file);
                final ImageView thumb = new ImageView(MoreActivity.this);
                // The empty ImageView is added at once, so the row keeps the same order as the
                // images list; the bitmap fills it in later.
                imageContainer.addView(thumb);
                // The same value is used for width and height below, so the loader is asked for a
                // square thumbnail.
                int size = DrawUtils.dip2px(64);
                TaskHandle load = new TaskHandle(new ImageLoadTask());
                load.setCallback(new TaskCallback() {
                    @Override
                    public void onSuccess(Object bitmap) {
                        thumb.setImageBitmap((Bitmap) bitmap);
                    }
                });
                load.runner.execute(new ImageLoadTask.Params(file, size, size));
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression adds nothing to the list or the row; the user sees only
                // this toast.
                ToastHelper.getInstance().show(R.string.dalnetro_opinion_image_error);
            }
        });
        task.runner.execute(params);
    }

    /** Sends the feedback; its text is required. */
    public void send() {
        String content = contentEdit.getText().toString();
        // Only empty text stops the send; text made of spaces passes TextUtils.isEmpty and is
        // sent. The email is not checked at all.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().show(R.string.dalnetro_information_empty);
            return;
        }
        RequestTask task = new RequestTask(new FileUploadTask());
        task.setLoading(findViewById(R.id.loading));
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                // The toast uses the manager's context rather than this Activity, so it still
                // shows after finish closes the page.
                ToastHelper.getInstance().show(R.string.dalnetro_feedback_success);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // The page stays open with its text, email and images, so tapping send again
                // retries with the same data.
                ToastHelper.getInstance().show(R.string.dalnetro_requester_err);
            }
        });
        // The email goes as typed, even when empty, and the images field itself is passed along.
        task.asyncRequest.execute(new FileUploadTask.UploadParams(images, content,
                emailEdit.getText().toString()));
    }
}
