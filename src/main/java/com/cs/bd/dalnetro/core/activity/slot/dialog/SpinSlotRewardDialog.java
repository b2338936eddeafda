/*
 * Shows a full-screen spin reward result: bindReward fills in the amount, background and currency
 * badge from the reward info, and the constructor picks the close mode from sourceId. For source
 * "3" the tip is shown, taps on the result area are enabled and SpinSlotRewardShowTask is
 * scheduled after 3000 ms. Any other source gets an OK button that only dismisses. The callback is
 * cast to SpinSlotState wherever it is used: a tap on the result area asks it to show an ad or
 * finish with the reward, and the leave choice finishes its activity. Building the dialog sends a
 * popup_reward event tagged with sourceId.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.event.EventUtils;
import lib.common.util.helper.Utils;
import net.ellazo.bean.SlotInfo;
import app.report.AdReporter;
import app.report.ReportEvent;
import slot.ui.dialog.SpinSlotRewardShowTask;
import slot.state.SlotState;
import app.slot.state.spin.SpinSlotState;
import lib.luckydog.sdk.core.impl.style.TextGradientStyle;

import frame.host.base.HostActivity;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import flow.frame.activity.BaseDialog;

public class SpinSlotRewardDialog extends BaseDialog implements View.OnClickListener {

    public RelativeLayout rlRewardResult;
    public ImageView ivRewardClose;
    public ImageView ivRewardBg;
    public LuckyFontTextView tvEarnedNumber;
    public ImageView ivCurrency;

    /**
     * Only read after a cast to SpinSlotState, so any other SpinRewardCallback implementation
     * would throw ClassCastException on a result tap or on leave.
     */
    public SpinRewardCallback callback;

    public SlotInfo reward;
    public String sourceId;
    public TextView tvRewardTip;

    public LuckyFontTextView tvEarn;
    public LuckyFontTextView btnOk;


    public void bindReward(SlotInfo dragonReward) {
        this.reward = dragonReward;
        // Type 5 gives the token background and leaves ivCurrency untouched; other types get the
        // cash background plus a gradient symbol drawn from mCurrencySymbol, which must not be
        // null.
        boolean isToken = (dragonReward.getRewardInfo()).type == 5;
        int rewardBg = isToken ? R.drawable.bg_bullet_box_token2 : R.drawable.bg_bullet_box_cash;

        String amount = (this.reward.getRewardInfo()).content;
        // Content "20" is shown as "20!".
        tvEarnedNumber.setText(new StringBuffer().append(amount).append("!").toString().trim());

        if (!isToken) {
            String currencySymbol = (this.reward.getRewardInfo()).mCurrencySymbol;
            TextGradientStyle textGradientStyle = new TextGradientStyle(currencySymbol.trim());
            textGradientStyle.textSize = 47.32f;
            textGradientStyle.minWidth = 33f;
            textGradientStyle.height = 60f;
            textGradientStyle.colors = new String[]{"#efac1c", "#fffc89", "#efac1c"};
            Drawable drawable = Utils.createTextDrawable(getContext(), textGradientStyle);
            ivCurrency.setImageDrawable(drawable);
        }

        ivRewardBg.setImageResource(rewardBg);

    }

    /**
     * The reason code is "2" when keyBack is true, as the key listener passes, and "1" for the
     * close button.
     */
    public final void showGiveUpDialog(boolean keyBack) {
        AskGiveUpDialog askGiveUpDialog = new AskGiveUpDialog(hostActivity);
        askGiveUpDialog.setLeaveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askGiveUpDialog.dismiss();
                AdReporter.uploadGiveUpChoice(hostActivity.context, sourceId, keyBack ? "2" : "1", "1");
                if (callback != null) {
                    // The callback also serves as the spin state: its tag labels the trace, and
                    // its host activity is finished without showAdOrFinish being called.
                    SlotState slotState = (SpinSlotState) callback;
                    Utils.trace(slotState.stateTag,
                            "\u5956\u52b1\u754c\u9762\u5c55\u793a\u56de\u8c03\uff0c\u70b9\u51fb\u5173\u95ed,\u672a\u9886\u53d6\u5956\u52b1");
                    slotState.host.activity.finish();
                }
                dismiss();
            }
        });

        askGiveUpDialog.setStayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askGiveUpDialog.dismiss();
                // Staying reports choice "2" and only closes the confirmation.
                AdReporter.uploadGiveUpChoice(hostActivity.context, sourceId, keyBack ? "2" : "1", "2");
            }
        });
        askGiveUpDialog.show();
    }

    public SpinSlotRewardDialog(@NonNull HostActivity hostActivity, String sourceid) {
        super(hostActivity, R.style.FullScreenDialog);

        setCanceledOnTouchOutside(false);
        sourceId = sourceid;
        // Inflated with no parent and attachToRoot false; the full-screen params are supplied
        // later through setContentView.
        View rootView = getLayoutInflater().inflate(R.layout.layout_spin_reward_result, null, false);

        tvEarn = (LuckyFontTextView) rootView.findViewById(R.id.tv_earn);
        tvEarn.setText(getContext().getString(R.string.dalnetro_reward_toast_prefix));
        ivCurrency = ((ImageView) rootView.findViewById(R.id.iv_currency));
        rlRewardResult = (RelativeLayout) rootView.findViewById(R.id.rl_reward_result);
        rlRewardResult.setOnClickListener(this);

        ivRewardClose = ((ImageView) rootView.findViewById(R.id.iv_reward_close));
        ivRewardClose.setVisibility(View.GONE);
        // Starts hidden, and nothing in this class makes it visible, so until other code does, the
        // back key does nothing.
        ivRewardClose.setOnClickListener(this);

        ivRewardBg = (ImageView) rootView.findViewById(R.id.iv_reward_bg);
        tvEarnedNumber = (LuckyFontTextView) rootView.findViewById(R.id.tv_earned_number);
        tvRewardTip = (TextView) rootView.findViewById(R.id.tv_reward_tip);

        btnOk = (LuckyFontTextView) rootView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        // Back is always consumed, so it never cancels the dialog. It opens the give-up prompt
        // only while the close button is visible, and only on ACTION_UP, so one press does not
        // open it twice; other keys return false for default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ivRewardClose.getVisibility() == View.VISIBLE) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            showGiveUpDialog(true);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        if (ivRewardBg != null) {
            //缩放图片、文字内容
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            // The background grows from 10% to full size about its centre in 200 ms.
            ivRewardBg.startAnimation(scaleAnimation);
            tvEarnedNumber.startAnimation(scaleAnimation);
        }
        if (tvEarnedNumber != null && tvRewardTip != null) {
            //透明度从0-1
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            // Starting the fade on tvEarnedNumber replaces the scale started on it above, so the
            // amount only fades in while the background scales.
            tvEarnedNumber.startAnimation(alphaAnimation);
            tvRewardTip.startAnimation(alphaAnimation);
        }

        // Sizing to the display pixels, e.g. 1080 x 2340, makes the dialog cover the whole screen.
        DisplayMetrics displayMetrics = this.hostActivity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        setContentView(rootView, layoutParams);

        if ("3".equals(sourceId)) {
            tvRewardTip.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
            rlRewardResult.setClickable(true);
            // SpinSlotRewardShowTask runs with this dialog 3000 ms later.
            CustomThreadExecutorProxy.getInstance().runOnMainThread(new SpinSlotRewardShowTask(this), 3000);
        } else {
            tvRewardTip.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            // This runs after setOnClickListener, which had made the area clickable, so here taps
            // on it are ignored and only the OK button closes the dialog.
            rlRewardResult.setClickable(false);
        }

        // 上报
        ReportEvent.Builder showEvent = AdReporter.newEvent(this.hostActivity.context, "popup_reward");
        // ref carries the source id, so each show event records which source opened the dialog.
        showEvent.ref = sourceId;
        EventUtils.send(showEvent);
    }

    @Override
    public void onClick(View view) {
        if (view == rlRewardResult) {
            if (callback != null) {
                SpinSlotState spinSlotState = (SpinSlotState) callback;
                Utils.trace(spinSlotState.stateTag, "\u5956\u52b1\u754c\u9762\u5c55\u793a\u56de\u8c03\uff0c\u70b9\u51fb\u9886\u5956");
                // Hands the bound reward to the spin state, which chooses between an ad and
                // finishing; without a callback the dialog is just dismissed and nothing is
                // reported.
                spinSlotState.showAdOrFinish(reward);
                // 上报领奖
                ReportEvent.Builder awardEvent = AdReporter.newEvent(spinSlotState.context, "popup_reward_a000");
                // Taps reach this branch only in source "3" mode, which matches the fixed ref "3".
                awardEvent.ref = "3";
                EventUtils.send(awardEvent);
            }
            dismiss();
        } else if (view == ivRewardClose) {
            showGiveUpDialog(false);
        } else if (view == btnOk) {
            // OK only dismisses, with no callback and no report.
            dismiss();
        }
    }

    /**
     * A marker interface with no methods; the object assigned must be a SpinSlotState, since the
     * dialog casts to it.
     */
    public interface SpinRewardCallback {
    }
}
