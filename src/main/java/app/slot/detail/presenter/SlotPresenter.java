package app.slot.detail.presenter;

import net.ellazo.model.SlotDetail;
import net.ellazo.model.Product;
import net.ellazo.model.UserInfo;

import java.util.List;

/**
 * Presenter contract for the redeem screen; release ends its use.
 */
public interface SlotPresenter {

    void showProducts(UserInfo userInfo, List<Product> products);

    void showDetail(SlotDetail detail);

    void release();

}
