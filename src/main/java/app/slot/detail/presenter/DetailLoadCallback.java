/*
 * Bridges a slot-detail load result to the presenter: the result is cast to SlotDetail and passed
 * to showDetail, and a null result is dropped without calling it.
 */
package app.slot.detail.presenter;

import framework.util.callback.AdCallback;
import net.ellazo.model.SlotDetail;

public class DetailLoadCallback implements AdCallback {
    public final RedeemPresenter presenter;

    public DetailLoadCallback(RedeemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCall(Object o) {
        SlotDetail detail = (SlotDetail) o;
        if (detail != null) {
            presenter.showDetail(detail);
        }
    }
}
