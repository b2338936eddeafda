/*
 * Handles a goods-list result for a redeem attempt. It looks up the chosen product by id in the
 * fresh list; if it is found with stock above zero, it hides loading and, when openDialog is set,
 * opens a RedeemDialog whose submit callback gets that list entry. A null or empty list, a missing
 * product or zero stock instead reloads the slot detail through the SlotView module, and that
 * result reaches showDetail through DetailLoadCallback.
 */
package app.slot.detail.presenter;

import com.cs.bd.dalnetro.core.activity.slot.dialog.RedeemDialog;

import framework.util.callback.AdCallback;
import net.ellazo.bean.Goods;

import java.util.List;

public class RedeemCheckCallback implements AdCallback {
    public final Goods product;
    public final boolean openDialog;
    public final RedeemPresenter presenter;

    public RedeemCheckCallback(RedeemPresenter presenter, Goods product, boolean openDialog) {
        this.presenter = presenter;
        this.product = product;
        this.openDialog = openDialog;
    }

    @Override
    public void onCall(Object products) {
        List<Goods> productList = (List<Goods>) products;
        if (productList == null || productList.size() == 0) {
            presenter.getModule(SlotView.class).loadDetail(new DetailLoadCallback(presenter));
            return;
        }

        Goods targetProduct = null;
        for (int i = 0; i < productList.size(); i++) {
            // The match is by id, so the dialog receives the list's own entry, whose stock is the
            // value checked below, rather than the product object passed in.
            if (product.id == productList.get(i).id) {
                targetProduct = productList.get(i);
                break;
            }
        }
        if (targetProduct != null && targetProduct.stock > 0) {
            RedeemPresenter.dismissLoading(presenter);
            if (openDialog) {
                presenter.redeemDialog = new RedeemDialog(presenter.host, "2");
                presenter.redeemDialog.submitCallback = new RedeemSubmitCallback(presenter, targetProduct);
                presenter.redeemDialog.show();
            }
        } else {
            presenter.getModule(SlotView.class).loadDetail(new DetailLoadCallback(presenter));
        }
    }
}
