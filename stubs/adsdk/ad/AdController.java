// Stand-in for the ad SDK's load controller (adsdk.ad.AdController): loads one slot and tells
// whether a load is running.
package adsdk.ad;

import adsdk.slot.AdSlot;

public class AdController {

    public interface Listener {
        void onCancelled();

        void onLoadFailed();

        void onClosed();
    }

    public final AdSlot slot;

    public AdController(AdSlot slot) {
        this.slot = slot;
    }

    public boolean isLoading() {
        return slot.loading;
    }

    public void load() {
        slot.load();
    }
}
