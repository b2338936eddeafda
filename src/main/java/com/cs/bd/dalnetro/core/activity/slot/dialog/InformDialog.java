/*
 * Shows a full-screen notice with one confirm button. A click on that button runs confirmCallback
 * through CommonUtils.notifyCallback, and the dialog then dismisses. Key events go to
 * InformDialogKeyListener, and touches outside do not cancel it. confirmCallback is public and is
 * assigned by the caller after construction.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;
import slot.ui.dialog.InformDialogKeyListener;
import common.CommonUtils;

import flow.frame.activity.BaseDialog;

import lib.frame.host.ActivityHost;
import lib.frame.util.callback.AdCallback;

public class InformDialog extends BaseDialog implements
        View.OnClickListener {

    public Button confirmButton;
    public AdCallback<Void> confirmCallback;

    @SuppressLint("InflateParams")
    public InformDialog(@NonNull ActivityHost activity) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.layout_gift_card_continue, null);
        confirmButton = (Button) container.findViewById(R.id.tv_btn);
        confirmButton.setOnClickListener(this);
        setOnKeyListener(new InformDialogKeyListener(this));

        final DisplayMetrics dm = host.getResources().getDisplayMetrics();
        // Content is sized to the full display width and height from the host's resources.
        setContentView(container, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
    }


    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            CommonUtils.notifyCallback(confirmCallback);
        }
        // Dismissal follows any click that reaches this listener, after the callback when the
        // confirm button was pressed.
        dismiss();
    }
}
