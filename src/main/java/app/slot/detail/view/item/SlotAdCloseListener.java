/*
 * Reacts when the reward ad shown before a slot play closes: the ad source is reset in every case,
 * and the play only starts if the inherited rewarded flag is set.
 */
package app.slot.detail.view.item;

import app.ad.AdSource;
import app.ad.request.AdRequester;
import framework.ad.AdListener;
import net.ellazo.bean.SlotInfo;

/**
 * The ad before a slot play: closed after its reward, the play goes on; closed before, nothing is
 * played.
 */
public class SlotAdCloseListener extends AdListener {
    public final SlotStrategy strategy;
    public final AdSource adSource;
    public final SlotInfo info;

    public SlotAdCloseListener(SlotStrategy strategy, AdSource adSource, SlotInfo info) {
        this.strategy = strategy;
        this.adSource = adSource;
        this.info = info;
    }

    @Override
    public void onAdClosed(AdRequester requester) {
        // The reset happens whether or not the reward was earned, so a cancelled ad does not block
        // the next one.
        adSource.reset();
        if (rewarded) {
            strategy.player.play(info);
        }
    }
}
