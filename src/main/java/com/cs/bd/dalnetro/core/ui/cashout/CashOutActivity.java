/*
 * Gives the DalneTro cash page a class of its own, launched through ActivityHost rather than
 * startActivity.
 */
package com.cs.bd.dalnetro.core.ui.cashout;

import android.content.Context;

import app.slot.detail.presenter.CashActivity;
import framework.host.ActivityHost;

/**
 * The cash page as the service opens it (command 3).
 */
public class CashOutActivity extends CashActivity {

    /**
     * Both the intent and the start go through ActivityHost, which gets the caller's context.
     */
    public static void start(Context context) {
        ActivityHost.start(context, ActivityHost.newIntent(context, CashOutActivity.class));
    }
}
