/*
 * Shows a sample photo full-screen. Tapping the image dismisses it, and unlike the sibling
 * dialogs, touching outside also cancels it. No key listener is installed, so key handling is the
 * base dialog's default.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import flow.frame.activity.BaseDialog;

import lib.frame.host.ActivityHost;

public class PhotoExampleDialog extends BaseDialog implements View.OnClickListener {

    public ImageView exampleImage;

    public PhotoExampleDialog(@NonNull ActivityHost activity) {
        super(activity, R.style.FullScreenDialog);

        // Setting this to true is what lets an outside touch close the example.
        setCanceledOnTouchOutside(true);
        final LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.dialog_photo_example, null);

        exampleImage = container.findViewById(R.id.iv_example);
        exampleImage.setOnClickListener(this);

        final DisplayMetrics dm = host.getResources().getDisplayMetrics();
        setContentView(container,
                new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
    }

    @Override
    public void onClick(View view) {
        if (view == exampleImage) {
            dismiss();
        }
    }
}
