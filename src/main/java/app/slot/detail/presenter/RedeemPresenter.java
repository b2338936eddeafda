/*
 * Drives the redeem page. On create it asks the SlotView module to load the balance and products,
 * and the result returns to showDetail through a DetailLoadCallback. The loaded detail is kept,
 * and select reads the user's points from it, so select must not run before the first load. select
 * hands the product to the view. The view either redeems at once or shows a detail dialog first,
 * and redeem fetches the products again through a RedeemCheckCallback. The dialog is closed on
 * release and on destroy.
 */
package app.slot.detail.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.activity.slot.dialog.RedeemDialog;

import java.util.Calendar;
import java.util.List;

import app.slot.detail.base.BasePresenter;
import net.ellazo.bean.Goods;
import net.ellazo.bean.UserInfo;
import net.ellazo.model.RedeemInfo;
import net.ellazo.model.SlotDetail;

/**
 * The redeem page: loads the balance and products; choosing a product opens its redeem entry, and
 * a redeem rechecks the stock before the form opens.
 */
public class RedeemPresenter extends BasePresenter implements SlotPresenter {
    /**
     * Not assigned in this class; when set, it receives image-pick results and release closes it.
     */
    public RedeemDialog redeemDialog;
    /**
     * Latest loaded detail; it is null until showDetail runs, and select dereferences it.
     */
    public SlotDetail detail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModule(SlotView.class).loadDetail(new DetailLoadCallback(this));
    }

    public static void dismissLoading(RedeemPresenter presenter) {
        presenter.getModule(SlotView.class).dismissLoading();
    }

    @Override
    public void showDetail(SlotDetail detail) {
        this.detail = detail;
        dismissLoading(this);
        showProducts(detail.userInfo, detail.products);
    }

    @Override
    public void showProducts(UserInfo userInfo, List<Goods> products) {
        getModule(RedeemView.class).showProducts(userInfo, products);
    }

    /** A product was chosen: its redeem entry opens. */
    public void select(Goods product) {
        int points = detail.userInfo.computePoint();
        // Countdown to the next local midnight, built as tomorrow with hour, minute and second set
        // to zero. For example, at 23:30:00 it is about 1,800,000 ms.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        long countDown = tomorrow.getTimeInMillis() - System.currentTimeMillis();
        // The view decides what a selection leads to; points and countdown travel together in one
        // RedeemInfo.
        getModule(SlotView.class).showRedeem(host.context, product, new RedeemInfo(points, countDown));
    }

    /** Rechecks the product's stock; in stock, the redeem form opens. */
    public void redeem(Goods product) {
        getModule(SlotView.class).showLoading();
        // Loading is shown first; the check callback receives the newly fetched products of this
        // page's cost type.
        getModule(SlotView.class).loadProducts(new RedeemCheckCallback(this, product, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (redeemDialog != null) {
            redeemDialog.handleImageResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        // Dismisses the dialog only if it is still showing, then drops the reference so later
        // image results are ignored.
        if (redeemDialog != null && redeemDialog.isShowing()) {
            redeemDialog.dismiss();
        }
        redeemDialog = null;
    }

    @Override
    public void onDestroy() {
        release();
    }
}
