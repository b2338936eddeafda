/*
 * A two-method interface that the page's states call to reach its ad config and slot data.
 */
package slot.ui;

import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;

import dalnetro.core.SlotPossibility;

/**
 * The slot page's data and ad strategy, as its states ask for them.
 */
public interface AdModule {

    /** The ad strategy of the page's slot data. */
    AdConfig getAdConfig();

    SlotPossibility getSlotModel();
}
