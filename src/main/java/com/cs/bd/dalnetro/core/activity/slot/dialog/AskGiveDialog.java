/*
 * Shows a full-screen choice between leaving and retrying that cannot be cancelled by touching
 * outside or by the cancel path. A click on either button runs its callback through
 * CommonUtils.notifyCallback, and the dialog then dismisses itself. Callers assign retryCallback
 * and leaveCallback after construction and before the user can click. Key events go to
 * AskGiveDialogKeyListener.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;
import slot.ui.dialog.AskGiveDialogKeyListener;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;
import common.CommonUtils;

import flow.frame.activity.BaseDialog;

import lib.frame.host.ActivityHost;
import lib.frame.util.callback.AdCallback;

/**
 * 停留或放弃弹窗
 *
 */

public class AskGiveDialog extends BaseDialog implements View.OnClickListener {
    public LuckyFontTextView leaveButton;
    public LuckyFontTextView retryButton;

    /**
     * Public and unset by the constructor; whoever shows the dialog assigns these.
     */
    public AdCallback<Void> retryCallback;
    public AdCallback<Void> leaveCallback;

    public AskGiveDialog(@NonNull ActivityHost activity) {
        super(activity, R.style.FullScreenDialog);

        setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.dialog_retry_or_leave, null);

        leaveButton = (LuckyFontTextView) container.findViewById(R.id.bt_leave);
        retryButton = (LuckyFontTextView) container.findViewById(R.id.bt_retry);

        setOnKeyListener(new AskGiveDialogKeyListener(this));

        final DisplayMetrics dm = host.getResources().getDisplayMetrics();
        // The content view is given the full display width and height taken from the host's
        // resources, so the layout fills the screen.
        setContentView(container, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        setCanceledOnTouchOutside(false);
        // Combined with the key listener above, this leaves the two buttons as the exits that run
        // a callback.
        setCancelable(false);

        leaveButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == leaveButton) {
            CommonUtils.notifyCallback(leaveCallback);
        } else if (v == retryButton) {
            CommonUtils.notifyCallback(retryCallback);
        }
        // Any click routed here dismisses, and always after the matching callback has run.
        dismiss();
    }
}
