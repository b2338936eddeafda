/*
 * Decides whether a play needs a reward ad first. Two local checks return false early, and only
 * after both pass does the shared reward-after-ad strategy decide for this slot and event.
 */
package app.slot.detail.common.ad;

import android.content.Context;

import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;

import dalnetro.core.DalneTroManager;

/**
 * Whether a play of the detail page comes after a reward ad.
 */
public class AdRules {

    /**
     * With rewardAfterAd, a play of the event needs an ad once the day's free claims are used (as
     * the REWARD_AFTER_AD slot strategy); never while the params block ads.
     */
    public static boolean needShowAd(Context context, Object slot, int eventId, boolean rewardAfterAd) {
        // The block flag is read from the manager's shared params on every call, so a change to it
        // affects the next check.
        if (!rewardAfterAd || DalneTroManager.getInstance().params.mBlockAd) {
            return false;
        }
        return AdConfig.REWARD_AFTER_AD.needShowAd(context, slot, eventId);
    }
}
