/*
 * Shows a full-screen stay-or-leave prompt whose buttons are wired by the caller rather than by
 * the dialog. Unlike AskGiveDialog, it handles no clicks itself and never dismisses itself on a
 * click. Callers pass listeners through the two setters, and key events go to
 * AskGiveUpDialogKeyListener.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;
import slot.ui.dialog.AskGiveUpDialogKeyListener;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import flow.frame.activity.BaseDialog;

import lib.frame.host.ActivityHost;

/**
 * 停留或放弃弹窗
 *
 */

public class AskGiveUpDialog extends BaseDialog {

    public LuckyFontTextView leaveButton;
    public LuckyFontTextView stayButton;

    @SuppressLint("InflateParams")
    public AskGiveUpDialog(@NonNull ActivityHost activity) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.dialog_ask_give_up, null);
        leaveButton = (LuckyFontTextView) container.findViewById(R.id.btn_leave);
        stayButton = (LuckyFontTextView) container.findViewById(R.id.btn_stay);
        setOnKeyListener(new AskGiveUpDialogKeyListener(this));
        // No layout params are passed here, unlike the sibling dialogs that size the content to
        // the display.
        setContentView(container);
    }

    /**
     * Each call replaces the button's previous listener; the listener must dismiss the dialog
     * itself if that is wanted.
     */
    public void setLeaveListener(View.OnClickListener listener) {
        leaveButton.setOnClickListener(listener);
    }

    public void setStayListener(View.OnClickListener listener) {
        stayButton.setOnClickListener(listener);
    }
}
