/*
 * Gives the DalneTro token page a class of its own, launched through ActivityHost rather than
 * startActivity.
 */
package com.cs.bd.dalnetro.core.ui.giftcard;

import android.content.Context;

import app.slot.detail.token.TokenActivity;
import framework.host.ActivityHost;

/**
 * The token and gift-card page as the service opens it (command 4).
 */
public class GiftCardActivity extends TokenActivity {

    /**
     * Both the intent and the start go through ActivityHost, which gets the caller's context.
     */
    public static void start(Context context) {
        ActivityHost.start(context, ActivityHost.newIntent(context, GiftCardActivity.class));
    }
}
