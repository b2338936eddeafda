/*
 * Token redemption page built from the same two modules as the cash page, with the view fixed to
 * the token cost type. That one value makes the shared view set the token title, hide currency
 * symbols, list only token products and open a gift card dialog before each redeem.
 */
package app.slot.detail.token;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import app.slot.detail.presenter.RedeemPresenter;
import app.slot.detail.presenter.RedeemView;
import framework.host.ActivityHost;
import framework.host.ActivityModule;
import framework.host.BaseActivity;

/**
 * The token page: the user's balance and the gift cards paid in tokens; a card shows its detail,
 * whose redeem opens the form.
 */
public class TokenActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityHost.start(context, ActivityHost.newIntent(context, TokenActivity.class));
    }

    @Override
    public void onCreateModules(@NonNull Activity activity, @NonNull Context context, List<ActivityModule> list) {
        list.add(new RedeemView(RedeemView.COST_TOKEN));
        list.add(new RedeemPresenter());
    }
}
