/*
 * Declares how a presenter receives user info with its goods list, receives slot detail, and is
 * released.
 */
package app.slot.detail.presenter;

import net.ellazo.model.SlotDetail;
import net.ellazo.bean.Goods;
import net.ellazo.bean.UserInfo;

import java.util.List;

public interface SlotPresenter {

    void showProducts(UserInfo userInfo, List<Goods> products);

    void showDetail(SlotDetail detail);

    void release();

}
