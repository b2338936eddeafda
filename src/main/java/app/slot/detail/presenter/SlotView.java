/*
 * Declares the view-module contract for the redeem flow: it loads goods or slot detail into an
 * AdCallback, refreshes, and shows a redeem screen for one product with its RedeemInfo.
 */
package app.slot.detail.presenter;

import android.content.Context;

import app.slot.detail.base.BaseSlotView;
import framework.util.callback.AdCallback;
import net.ellazo.bean.Goods;
import net.ellazo.model.RedeemInfo;
import net.ellazo.model.SlotDetail;

import java.util.List;

public interface SlotView extends BaseSlotView {

    void loadProducts(AdCallback<List<Goods>> c);

    void loadDetail(AdCallback<SlotDetail> c);

    void refresh();

    void showRedeem(Context context, Goods product, RedeemInfo redeemInfo);
}
