/*
 * A TextView that is bold by default.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bold display text of the DalneTro screens.
 */
public class LuckyFontTextView extends TextView {

    public LuckyFontTextView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so views built in code or inflated from XML get the bold
     * typeface.
     */
    public LuckyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
