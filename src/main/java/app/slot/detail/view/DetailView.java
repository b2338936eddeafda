/*
 * Operations the presenter calls on the detail page's view: filling the list and the user info,
 * refreshing items, running the slot animation, locking touches, and offering a retry after a
 * failed play.
 */
package app.slot.detail.view;

import android.view.View;

import androidx.annotation.Nullable;

import framework.util.callback.AdCallback;
import net.ellazo.bean.Events;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.UserInfo;

/**
 * View contract of the detail page.
 */
public interface DetailView {

    void startSlot(SlotInfo info);

    void refreshItem(int position);

    void setLocked(boolean locked);

    void showSlots(Events result);

    void showUserInfo(@Nullable UserInfo userInfo);

    void refreshList();

    View getLoading();

    void showRaffleRetry(AdCallback retry);
}
