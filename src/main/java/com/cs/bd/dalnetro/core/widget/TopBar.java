/*
 * Inflates layout_top_bar into itself and keeps its three views for callers to fill and wire.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.R;

/**
 * The top bar of the DalneTro pages: a return button, the title and a right button.
 */
public class TopBar extends FrameLayout {
    public final View returnBtn;
    public final TextView title;
    public final View rightBtn;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must define iv_top_return, tv_top_title and iv_top_right, since the fields
        // are taken from it once, here.
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this, true);
        returnBtn = findViewById(R.id.iv_top_return);
        title = (TextView) findViewById(R.id.tv_top_title);
        rightBtn = findViewById(R.id.iv_top_right);
    }

    public void setReturnBtnClickListener(OnClickListener listener) {
        // The return button stays visible whatever listener is given.
        returnBtn.setOnClickListener(listener);
    }

    /** The right button shows only with a listener. */
    public void setRightBtnClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
        // Null both clears the listener and hides the button, so the button can be hidden again
        // later.
        rightBtn.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
