/*
 * Collects a redeem form (first and last name, email, PayPal, gender and at least one photo) and
 * hands a RedeemRequest to submitCallback. The add-photo button opens the system content picker
 * with request code 101010. The host must forward the activity result to handleImageResult, which
 * compresses the picked image into a cache folder and hands the task result to RedeemSaveCallback.
 * addPhotoView shows a thumbnail for a saved file, adds the file to photoFiles and hooks up its
 * delete button. photoFiles is the state shared by the photo views, the submit check and the
 * request.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;
import net.ellazo.bean.RedeemRequest;
import slot.ui.dialog.RedeemImageCallback;
import slot.ui.dialog.RedeemRemoveClickListener;
import slot.ui.dialog.RedeemSaveCallback;
import app.slot.detail.common.toast.ToastHelper;
import com.cs.bd.dalnetro.core.statistic.AdReporter;
import com.cs.bd.dalnetro.core.statistic.Event;
import dalnetro.core.util.ProcessUtils;
import com.cs.bd.dalnetro.core.util.image.ImageCompressTask;
import com.cs.bd.dalnetro.core.util.image.ImageLoadTask;
import common.CommonUtils;
import com.util.common.helper.CommonHelper;
import com.util.event.report.EventReporter;

import flow.frame.activity.BaseDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import lib.frame.host.ActivityHost;
import lib.frame.task.TaskHandle;
import lib.frame.task.TaskRunner;
import lib.frame.util.callback.AdCallback;

public class RedeemDialog extends BaseDialog implements View.OnClickListener {
    public ActivityHost activity;
    public ImageView closeButton;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText emailEdit;
    public ImageView emailOkIcon;
    public EditText paypalEdit;
    public ImageView paypalOkIcon;
    public RadioButton manRadio;
    public RadioButton womanRadio;
    public FrameLayout photoContainer;
    public ImageView addPhotoButton;
    public ImageView addPhotoExampleButton;
    public Button submitButton;

    public String cardId;

    /**
     * This field is filled at the end of the constructor from the dialog's context and is used by
     * addPhotoView; the constructor itself inflates with a local of the same name.
     */
    public LayoutInflater inflater;

    /**
     * It must be assigned before a valid submit, because onCall is invoked on it directly rather
     * than through notifyCallback.
     */
    public AdCallback<RedeemRequest> submitCallback;

    public File photoDir;
    /**
     * Files are added in addPhotoView, and this same list object becomes the request's photos.
     */
    public List<File> photoFiles = new ArrayList<>();

    public RedeemDialog(@NonNull ActivityHost activity, String imageCardId) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.layout_gift_card_redeem, null);

        this.activity = activity;
        this.cardId = imageCardId;

        closeButton = container.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        firstNameEdit = container.findViewById(R.id.et_first_name);
        lastNameEdit = container.findViewById(R.id.et_last_name);
        emailEdit = container.findViewById(R.id.et_email);
        emailOkIcon = container.findViewById(R.id.iv_email_ok);
        paypalEdit = container.findViewById(R.id.et_paypal);
        paypalOkIcon = container.findViewById(R.id.iv_paypal_ok);
        manRadio = container.findViewById(R.id.btnMan);
        womanRadio = container.findViewById(R.id.btnWoman);

        photoContainer = container.findViewById(R.id.container_winner_photo);
        addPhotoButton = container.findViewById(R.id.iv_winner_photo);
        addPhotoButton.setOnClickListener(this);
        addPhotoExampleButton = container.findViewById(R.id.iv_winner_photo_example);
        addPhotoExampleButton.setOnClickListener(this);

        submitButton = container.findViewById(R.id.tv_btn);
        submitButton.setOnClickListener(this);

        // Sized from the host activity's resources rather than the dialog's host.
        final DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
        setContentView(container,
                new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));

        Event.EventBuilder redeemInfo = AdReporter.create(this.activity.context, "redeem_info");
        redeemInfo.extra = imageCardId;
        // This event goes through CommonHelper.uploadEvent, while the submit click is reported
        // through EventReporter.
        CommonHelper.uploadEvent(new Event(redeemInfo));

        // The folder is created if needed and then emptied, so each new dialog starts with no
        // photos left over from an earlier one. An IOException is only printed and construction
        // continues.
        photoDir = new File(getContext().getCacheDir(), "redeem_img");
        CommonUtils.ensureDir(photoDir);
        try {
            CommonUtils.cleanDir(photoDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.inflater = LayoutInflater.from(getContext());
    }

    /**
     * 保存拿到的图片
     */
    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the one passed to startActivityForResult in onClick; results
        // with any other code are ignored.
        if (101010 == requestCode) {
            Uri dataUri = null;
            if (data != null) {
                dataUri = data.getData();
            }
            // A cancelled pick or a result with no Uri only logs a failure.
            if (resultCode == Activity.RESULT_OK && dataUri != null) {
                CommonHelper.log("RedeemDialog", "获取到图片Uri: " + dataUri);
                File file = new File(photoDir, String.format("%s.jpg", String.valueOf(System.currentTimeMillis())));
                ImageCompressTask.Params params = new ImageCompressTask.Params(dataUri, file);
                // The compressed output is capped at 1 MiB (1024 × 1024 bytes).
                params.maxBytes = 1048576L;
                TaskHandle task = new ImageCompressTask().builder().build(activity, true);
                // No error callback is set, so a failed compression does not trigger anything from
                // this dialog.
                task.setErrorCallback(null);
                task.setCallback(new RedeemSaveCallback(this));
                ImageCompressTask.Params[] paramsArray = {params};
                TaskRunner runner = task.runner;
                Executor executor = runner.executor;
                // The task runs on the runner's own executor when one is set and falls back to
                // plain execute otherwise; addPhotoView uses the same pattern.
                if (executor != null) {
                    runner.executeOnExecutor(executor, paramsArray);
                } else {
                    runner.execute(paramsArray);
                }
            } else {
                CommonHelper.log("RedeemDialog", "onActivityResult: 获取图片失败");
            }
        }
    }

    /**
     * 根据图片文件，新增图片布局
     */
    public void addPhotoView(@Nullable File photoFile) {
        // A null or non-regular file shows an error toast and adds nothing, leaving photoFiles and
        // the container unchanged.
        if (photoFile == null || !photoFile.isFile()) {
            ToastHelper.getInstance().show(R.string.dalnetro_opinion_image_error);
            return;
        }

        View photoView = inflater.inflate(R.layout.layout_redeem_picture, photoContainer, false);
        ImageView photo = photoView.findViewById(R.id.iv_picture);
        // 异步压缩图片
        RedeemImageCallback callback = new RedeemImageCallback(this, photo);
        // The thumbnail is decoded at 64dp square and placed in a 68dp cell below.
        int size = DrawUtils.dip2px(64);
        ImageLoadTask.Params params = new ImageLoadTask.Params(photoFile, size, size);
        TaskHandle task = new ImageLoadTask().builder().build(activity, true);
        task.setCallback(callback);
        ImageLoadTask.Params[] paramsArray = {params};
        TaskRunner runner = task.runner;
        Executor executor = runner.executor;
        if (executor != null) {
            runner.executeOnExecutor(executor, paramsArray);
        } else {
            runner.execute(paramsArray);
        }
        // 删除监听
        View delete = photoView.findViewById(R.id.iv_delete);
        // The delete listener receives both the file and its view so it can undo this addition.
        delete.setOnClickListener(new RedeemRemoveClickListener(this, photoFile, photoView));
        // 加入容器
        photoFiles.add(photoFile);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DrawUtils.dip2px(68), DrawUtils.dip2px(68));
        photoContainer.addView(photoView, layoutParams);
        // INVISIBLE rather than GONE keeps the add button's space in the layout.
        addPhotoButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == submitButton) {
            // 判断必填项
            String firstName = firstNameEdit.getText() == null
                    ? "" : firstNameEdit.getText().toString();
            String lastName = lastNameEdit.getText() == null
                    ? "" : lastNameEdit.getText().toString();
            String email = emailEdit.getText() == null
                    ? "" : emailEdit.getText().toString();
            String payPal = paypalEdit.getText() == null
                    ? "" : paypalEdit.getText().toString();
            // Checks run in order and stop at the first failure. A blank first name, last name or
            // email shows a toast. A blank PayPal only sets a hint. Missing photos show a toast.
            // An invalid email shows a toast and hides the email tick. Only when every check
            // passes is the request sent.
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(email)) {
                CommonUtils.showToast(activity.context, R.string.dalnetro_information_empty);
            } else if (TextUtils.isEmpty(payPal)) {
                // Only the hint changes; it is visible because the field is empty.
                paypalEdit.setHint(R.string.dalnetro_redeem_paypal_missing_tips);
            } else {
                // The PayPal tick appears once names, email and PayPal are filled, even if a later
                // check fails.
                paypalOkIcon.setVisibility(View.VISIBLE);
                if (photoFiles.isEmpty()) {
                    CommonUtils.showToast(activity.context, R.string.dalnetro_redeem_photo_missing_tips);
                } else {
                    if (ProcessUtils.isValidEmail(email)) {
                        emailOkIcon.setVisibility(View.VISIBLE);
                        // 组织数据
                        String name = new StringBuffer().append(firstNameEdit.getText().toString()).append(lastNameEdit.getText().toString()).toString();
                        String emailText = emailEdit.getText().toString();
                        String paypal = paypalEdit.getText().toString();
                        // Gender is 2 when the woman option is checked and 1 otherwise, including
                        // when neither option is checked.
                        int gender = womanRadio.isChecked() ? 2 : 1;
                        // The country comes from the default locale and is upper-cased; it is
                        // empty when the locale has no country.
                        String country = Locale.getDefault().getCountry().toUpperCase();
                        RedeemRequest request = new RedeemRequest();
                        request.name = name;
                        request.email = emailText;
                        request.gender = gender;
                        request.country = country;
                        request.paypal = paypal;
                        request.type = 0;
                        request.photos = photoFiles;
                        // 发送兑换请求
                        submitCallback.onCall(request);
                    } else {
                        CommonUtils.showToast(activity.context, R.string.dalnetro_invalid_email);
                        emailOkIcon.setVisibility(View.GONE);
                    }
                }
            }
            // The submit event is reported on every submit click, whether or not validation
            // passed.
            Event.EventBuilder submitClick = AdReporter.create(activity.context, "submit_a000");
            submitClick.extra = cardId;
            EventReporter.reportEvent(submitClick);
        } else if (view == addPhotoButton) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // The picker is started from the host activity, so the result arrives in that
            // activity's onActivityResult and must be passed on to handleImageResult.
            activity.activity.startActivityForResult(intent, 101010);
        } else if (view == addPhotoExampleButton) {
            // A fresh example dialog is built on every click.
            PhotoExampleDialog dialog = new PhotoExampleDialog(activity);
            dialog.show();
        }
    }
}
