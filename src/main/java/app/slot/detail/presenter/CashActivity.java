/*
 * Cash redemption page built from two modules: a RedeemView fixed to the cash cost type and a
 * RedeemPresenter. Neither holds a reference to the other. Each reaches the other by class through
 * getModule, and the presenter starts the detail load in its own onCreate.
 */
package app.slot.detail.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import framework.host.ActivityHost;
import framework.host.ActivityModule;
import framework.host.BaseActivity;

/**
 * The cash page: the user's balance and the products paid in cash, redeemed through the form.
 */
public class CashActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityHost.start(context, ActivityHost.newIntent(context, CashActivity.class));
    }

    @Override
    public void onCreateModules(@NonNull Activity activity, @NonNull Context context, List<ActivityModule> list) {
        list.add(new RedeemView(RedeemView.COST_CASH));
        list.add(new RedeemPresenter());
    }
}
