// Stand-in for the ad SDK's load controller (adsdk.ad.AdController): loads one slot and reports a
// failed load or a close to its listener.
package adsdk.ad;

import adsdk.AdListener;
import adsdk.slot.AdSlot;

public class AdController {

    public interface Listener {
        void onCancelled();

        void onLoadFailed();

        void onClosed();
    }

    public final AdSlot slot;

    public AdController(AdSlot slot, final Listener listener) {
        this.slot = slot;
        slot.listener = new AdListener() {
            @Override
            public void onAdFailed() {
                listener.onLoadFailed();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed();
            }
        };
    }

    public boolean isLoading() {
        return slot.loading;
    }

    public void load() {
        slot.load();
    }
}
