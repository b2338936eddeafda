/*
 * Shows one gift card's details and decides once, at construction, whether redeeming is offered:
 * only with stock above zero and userPoints at least pointPrice. Otherwise the redeem button is
 * hidden and a tip appears: out of stock starts a countdown on the OK button and shows the unable
 * text, while too few points shows the shortfall. A redeem click runs redeemCallback and reports
 * an event but leaves the dialog open. An OK click runs okCallback and then dismisses. Opening the
 * dialog reports gift_info_f000 with the card id.
 */
package com.cs.bd.dalnetro.core.activity.slot.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.net.api.GiftCardInfo;
import slot.ui.dialog.GiftCardDetailKeyListener;
import slot.ui.dialog.GiftCardDetailTextListener;
import com.cs.bd.dalnetro.core.statistic.AdReporter;
import com.cs.bd.dalnetro.core.statistic.Event;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;
import common.CommonUtils;
import com.util.event.report.EventReporter;

import flow.frame.activity.BaseDialog;

import java.text.NumberFormat;

import lib.frame.host.ActivityHost;
import lib.frame.util.callback.AdCallback;

public class GiftCardDetailDialog extends BaseDialog implements
        View.OnClickListener {
    public String cardId;
    public LinearLayout tipsContainer;
    public TextView tipsView;
    public LuckyFontTextView redeemButton;
    public CountDownTextView countDownButton;

    public int stock;
    public int pointPrice;
    public int userPoints;
    public String remindText;
    public String unableText;
    public long countDownMillis;
    public String detailTipsText;


    /**
     * Cleared on every redeem click just before redeemCallback runs.
     */
    public boolean redeemPending = false;

    public AdCallback<Void> okCallback;
    public AdCallback<Void> redeemCallback;

    @SuppressLint("InflateParams")
    public GiftCardDetailDialog(@NonNull ActivityHost activity, GiftCardInfo giftCardInfo, String cardId, int userPoints, long countDownMillis) {
        super(activity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = getLayoutInflater();
        final View container = inflater.inflate(R.layout.activity_gift_card_detail, null);

        this.cardId = cardId;
        this.userPoints = userPoints;
        this.countDownMillis = countDownMillis;

        remindText = host.context.getText(R.string.dalnetro_gift_card_remind).toString();
        detailTipsText = host.context.getText(R.string.dalnetro_gift_card_detail_tips).toString();
        unableText = host.context.getText(R.string.dalnetro_gift_card_detail_unable).toString();

        TextView title = container.findViewById(R.id.tv_title);
        TextView content = container.findViewById(R.id.tv_content);
        TextView leftAccount = container.findViewById(R.id.tv_left_number);
        TextView price = container.findViewById(R.id.tv_price);
        TextView totalToken = container.findViewById(R.id.tv_total_token);

        String name = giftCardInfo.name;
        String desc = giftCardInfo.description;

        stock = giftCardInfo.stock;
        pointPrice = giftCardInfo.pointPrice;

        title.setText(name == null || TextUtils.isEmpty(name) ? " " : name);
        content.setText(desc == null || TextUtils.isEmpty(desc) ? " " : desc);

        // Stock is prefixed to the remind text with a space, e.g. a stock of 3 gives "3 " followed
        // by remindText.
        leftAccount.setText(stock + " " + remindText);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // The currency symbol and price are joined with no separator.
        price.setText(giftCardInfo.mCurrencySymbol + giftCardInfo.price);
        // A zero point price shows a fixed figure with no grouping. Any other price is grouped by
        // the default locale, e.g. 1500000 becomes "1,500,000" in an English locale.
        totalToken.setText(pointPrice == 0 ? String.valueOf(6500000) : numberFormat.format(pointPrice));

        // 按钮
        tipsContainer = container.findViewById(R.id.ll_tips_container);
        tipsView = container.findViewById(R.id.tv_tips);
        redeemButton = container.findViewById(R.id.iv_redeem);
        redeemButton.setOnClickListener(this);

        countDownButton = container.findViewById(R.id.btn_ok);
        // The countdown is reset before its listeners are attached and before it may be started
        // below.
        countDownButton.reset();
        countDownButton.setOnClickListener(this);
        countDownButton.setCompleteCallback(new GiftCardDetailTextListener(this));

        // The stock test wins over the points test. Stock 0 starts the countdown whatever the
        // points are. With stock 5, price 1000 and 800 points, the tip formats the shortfall 200
        // into detailTipsText.
        if (stock <= 0 || this.userPoints < pointPrice) {
            redeemButton.setVisibility(View.GONE);
            tipsContainer.setVisibility(View.VISIBLE);
            if (stock <= 0) {
                // This is the only branch that starts the countdown, so the OK button counts down
                // only when the card is out of stock.
                countDownButton.start(this.countDownMillis);
                tipsView.setText(unableText);
            } else {
                tipsView.setText(String.format(detailTipsText, numberFormat.format(pointPrice - this.userPoints)));
            }
        } else {
            redeemButton.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.GONE);
        }


        setOnKeyListener(new GiftCardDetailKeyListener(this));
        final DisplayMetrics dm = host.getResources().getDisplayMetrics();
        setContentView(container, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));

        // The card id rides in the event's extra field; the redeem click below reports the same
        // way.
        Event.EventBuilder giftInfo = AdReporter.create(host.context, "gift_info_f000");
        giftInfo.extra = cardId;
        EventReporter.reportEvent(giftInfo);
    }


    @Override
    public void onClick(View view) {
        if (view == redeemButton) {
            // The dialog stays open after redeem; closing it is left to redeemCallback or to the
            // OK button.
            redeemPending = false;
            CommonUtils.notifyCallback(redeemCallback);
            Event.EventBuilder redeemClick = AdReporter.create(host.context, "redeem_a000");
            redeemClick.extra = cardId;
            EventReporter.reportEvent(redeemClick);
        } else if (view == countDownButton) {
            CommonUtils.notifyCallback(okCallback);
            dismiss();
        }
    }
}
