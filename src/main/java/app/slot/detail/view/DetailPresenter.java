/*
 * Actions the detail page's view and list call on its presenter: playing the slot machine and
 * claiming its result, refreshing cards through ads, and opening a card's page.
 */
package app.slot.detail.view;

import app.ad.AdSource;
import net.ellazo.bean.Event;
import net.ellazo.bean.SlotInfo;

/**
 * Presenter contract of the detail page.
 */
public interface DetailPresenter {

    /** A play of the slot machine ended with this result: claim it and show the reward. */
    void onRaffle(SlotInfo result);

    /** Shows the reward ad that refreshes the card at adPosition. */
    void showAd(int adPosition, Event targetSlot);

    /**
     * The page's ad source.
     */
    AdSource getAdSource();

    /** Opens the scratch card page of the card. */
    void openPage(Event target);

    /** Requests a play of the slot machine. */
    void requestRaffle();
}
