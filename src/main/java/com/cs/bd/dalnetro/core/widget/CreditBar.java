/*
 * A FrameLayout inflated from layout_credit_bar holding the token and cash texts. Visibility is
 * read from the manager's params once, in the constructor, so later changes to them do not show
 * until a new bar is made. Clicks go to whatever callback is set at tap time, and setUserInfo both
 * records the user info in DataCenter and fills the texts.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.R;

import app.data.local.DataCenter;
import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroParams;
import framework.util.callback.AdCallback;
import net.ellazo.bean.UserInfo;

/**
 * The user's tokens and cash; a tap on either gets its callback. The params can hide either.
 */
public class CreditBar extends FrameLayout {
    public final TextView tokenView;
    public final TextView cashView;
    public AdCallback<CreditBar> onTokenClick;
    public AdCallback<CreditBar> onCashClick;

    public CreditBar(Context context) {
        this(context, null);
    }

    public CreditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_credit_bar, this, true);
        tokenView = (TextView) findViewById(R.id.tv_token);
        cashView = (TextView) findViewById(R.id.tv_cash);
        DalneTroParams params = DalneTroManager.getInstance().params;
        tokenView.setVisibility(params.mHideToken ? GONE : VISIBLE);
        cashView.setVisibility(params.mHideCash ? GONE : VISIBLE);
        tokenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at each tap, so a click before a callback is set does nothing.
                if (onTokenClick != null) {
                    onTokenClick.onCall(CreditBar.this);
                }
            }
        });
        cashView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCashClick != null) {
                    onCashClick.onCall(CreditBar.this);
                }
            }
        });
    }

    public void setOnTokenClick(AdCallback<CreditBar> callback) {
        onTokenClick = callback;
    }

    public void setOnCashClick(AdCallback<CreditBar> callback) {
        onCashClick = callback;
    }

    /** Shows the user's balance; null (while it reloads) shows none. */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            tokenView.setText("--");
            cashView.setText("--");
            return;
        }
        // Showing a balance also stores it as the current user data in DataCenter.
        DataCenter.getInstance(getContext()).getUserData().setUserInfo(userInfo);
        tokenView.setText(String.valueOf(userInfo.computePoint()));
        // Currency and amount are joined by a space: currency USD with cash 1.5 gives "USD 1.5";
        // with no currency only the amount shows.
        cashView.setText((userInfo.currency == null ? "" : userInfo.currency + " ") + userInfo.cash);
    }
}
