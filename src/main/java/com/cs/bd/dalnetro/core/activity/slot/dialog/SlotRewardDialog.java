/*
 * Shows a full-screen reward result dialog: an amount, a currency badge or token background, and a
 * close button that appears later. The constructor inflates and wires the views. bindReward must
 * therefore run after it, and before any tap on the result area, because onClick reads the stored
 * reward. A tap on the result area either hands the reward to the RewardListener and dismisses, or
 * plays a frame animation and schedules SlotRewardDismissTask for the animation's total length;
 * both paths then fade the area out. The close button opens AskGiveUpDialog, whose leave choice
 * reports, calls onGiveUp and dismisses this dialog.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.common.util.helper.Utils;
import dalnetro.core.DalneTroManager;
import net.ellazo.bean.SlotInfo;
import app.report.AdReporter;
import slot.ui.dialog.SlotRewardDismissTask;
import slot.ui.dialog.SlotRewardKeyListener;
import lib.luckydog.sdk.core.impl.style.TextGradientStyle;

import frame.host.base.HostActivity;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import flow.frame.activity.BaseDialog;

public class SlotRewardDialog extends BaseDialog implements View.OnClickListener {

    public View rootView;
    public RelativeLayout rlRewardResult;
    public ImageView ivRewardClose;
    public ImageView ivRewardBg;
    public LuckyFontTextView tvEarnedNumber;
    public ImageView ivCurrency;

    /**
     * May stay null; every call site here checks it before calling onGetAward or onGiveUp.
     */
    public RewardListener listener;

    public SlotInfo reward;
    public String sourceId;
    public ImageView ivGetReward;
    public TextView tvRewardTip;

    public void bindReward(SlotInfo dragonReward) {
        this.reward = dragonReward;
        // Type 5 selects the token background and skips the currency badge; every other type gets
        // the cash background and the gradient symbol.
        boolean isToken = (dragonReward.getRewardInfo()).type == 5;
        int rewardBg = isToken ? R.drawable.bg_bullet_box_token2 : R.drawable.bg_bullet_box_cash;

        String amount = (this.reward.getRewardInfo()).content;
        // For content "0.50" the label reads "0.50!"; trim only strips whitespace at the ends of
        // the joined text.
        tvEarnedNumber.setText(new StringBuffer().append(amount).append("!").toString().trim());

        if (!isToken) {
            String currencySymbol = (this.reward.getRewardInfo()).mCurrencySymbol;
            // The currency symbol is drawn into a drawable with a gold, light, gold gradient and
            // set on ivCurrency; a null mCurrencySymbol would throw at trim.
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
     * keyBack picks the reason code sent with both choices: true gives "2", false gives "1", which
     * is what the close-button path in onClick passes. A new confirmation dialog is built on each
     * call.
     */
    public final void showGiveUpDialog(boolean keyBack) {
        Utils.info("SlotRewardDialog", "showAskGiveUpDialog()");
        AskGiveUpDialog askGiveUpDialog = new AskGiveUpDialog(hostActivity);
        askGiveUpDialog.setLeaveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askGiveUpDialog.dismiss();
                // The final "1" marks the leave choice; the listener gets the same reason code,
                // then this dialog is dismissed without onGetAward ever being called.
                AdReporter.uploadGiveUpChoice(hostActivity.getHostContext(), sourceId, keyBack ? "2" : "1", "1");
                if (listener != null) {
                    listener.onGiveUp(keyBack ? "2" : "1");
                }
                dismiss();
            }
        });

        askGiveUpDialog.setStayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askGiveUpDialog.dismiss();
                // Stay reports choice "2" and only closes the confirmation; this dialog stays
                // open, so the reward can still be collected.
                AdReporter.uploadGiveUpChoice(hostActivity.getHostContext(), sourceId, keyBack ? "2" : "1", "2");
            }
        });
        askGiveUpDialog.show();
    }


    public SlotRewardDialog(@NonNull HostActivity hostActivity, String sourceid) {
        super(hostActivity, R.style.FullScreenDialog);

        // Outside taps are ignored, so the dialog closes only through onClick, the give-up flow or
        // the key listener.
        setCanceledOnTouchOutside(false);
        sourceId = sourceid;
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.layout_reward_dialog, null);
            ivCurrency = ((ImageView) rootView.findViewById(R.id.iv_currency));
            rlRewardResult = (RelativeLayout) rootView.findViewById(R.id.rl_reward_result);
            rlRewardResult.setOnClickListener(this);

            ivRewardClose = ((ImageView) rootView.findViewById(R.id.iv_reward_close));
            // Hidden at first; the delayed task below makes it visible 3000 ms later, so the close
            // button cannot start the give-up flow before then.
            ivRewardClose.setVisibility(View.GONE);
            ivRewardClose.setOnClickListener(this);
            //3秒后，显示关闭按钮
            CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ivRewardClose.setVisibility(View.VISIBLE);
                }
            }, 3000);

            ivRewardBg = (ImageView) rootView.findViewById(R.id.iv_reward_bg);
            tvEarnedNumber = (LuckyFontTextView) rootView.findViewById(R.id.tv_earned_number);
            ivGetReward = (ImageView) rootView.findViewById(R.id.iv_get_reward);
            tvRewardTip = (TextView) rootView.findViewById(R.id.tv_reward_tip);

            //弹窗进场动画
            if (ivRewardBg != null && tvEarnedNumber != null) {
                //缩放图片、文字内容
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Both views start at 10% size and grow to full size around their own centres in
                // 200 ms.
                scaleAnimation.setDuration(200);
                ivRewardBg.startAnimation(scaleAnimation);
                tvEarnedNumber.startAnimation(scaleAnimation);
            }
            if (tvEarnedNumber != null && tvRewardTip != null) {
                //透明度从0-1
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(200);
                // The amount fades in on top of its scale-in, when it has one.
                AnimationSet textAnimation = new AnimationSet(false);
                if (tvEarnedNumber.getAnimation() != null) {
                    textAnimation.addAnimation(tvEarnedNumber.getAnimation());
                }
                textAnimation.addAnimation(alphaAnimation);
                tvEarnedNumber.startAnimation(textAnimation);
                tvRewardTip.startAnimation(alphaAnimation);
            }

            // Key handling goes to SlotRewardKeyListener, which is given this dialog.
            setOnKeyListener(new SlotRewardKeyListener(this));

            // The content is sized to the host display in pixels, e.g. 1080 x 2340, so the layout
            // fills the screen whatever the window defaults are.
            DisplayMetrics displayMetrics = this.hostActivity.getHostContext().getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setContentView(rootView, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_reward_result) {
            // In this mode the reward goes straight to the listener, and the dialog is dismissed
            // in the same task run through the executor's main-thread runner.
            if (DalneTroManager.getInstance().params.mIsBubbleDragon) {
                CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            Utils.info("SlotRewardDialog", "onGetAward");
                            listener.onGetAward(reward);

                        }

                        dismiss();
                    }
                });
            } else {
                // Type 4 plays the cash animation and any other type plays the token one; the cast
                // below needs both drawables to be frame animations.
                boolean rewardCash = (reward.getRewardInfo()).type == 4;
                ivGetReward.setImageResource(rewardCash ? R.drawable.reward_cash_anim : R.drawable.reward_token_anim);
                ivGetReward.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) ivGetReward.getDrawable();
                animationDrawable.start();
                // The total run time is the sum of all frame durations, e.g. 12 frames of 50 ms
                // give 600 ms; after that SlotRewardDismissTask runs with this dialog.
                int alltime = 0;
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    alltime += animationDrawable.getDuration(i);
                }
                CustomThreadExecutorProxy.getInstance().runOnMainThread(new SlotRewardDismissTask(this), alltime);
            }

            // On both paths the result area starts fading 400 ms after the tap and takes another
            // 400 ms; fillAfter keeps it at alpha 0 instead of snapping back.
            CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (rlRewardResult != null) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(400);
                        //为什么不设置如下属性时，动画完成时，页面中的控件变成绘制前的状态
                        alphaAnimation.setFillAfter(true);
                        rlRewardResult.startAnimation(alphaAnimation);
                    }
                }
            }, 400);


            // Disabling the area stops a second tap from delivering the reward or scheduling the
            // dismiss again, so the click is reported once.
            rlRewardResult.setEnabled(false);
            AdReporter.uploadRewardClick(hostActivity.context, sourceId);
        } else if (viewId == R.id.iv_reward_close) {
            showGiveUpDialog(false);
        }
    }

    /**
     * onGetAward receives the reward stored by bindReward; onGiveUp receives the "1" or "2" reason
     * code chosen in showGiveUpDialog.
     */
    public interface RewardListener {
        void onGetAward(SlotInfo dragonReward);

        void onGiveUp(String reason);
    }
}
