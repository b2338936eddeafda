/*
 * Fixed strategy objects, looked up by style number, decide two things for the slot page: the
 * state it opens in and whether a claim needs an ad first. getSlotStrategy maps a number to one of
 * STRATEGIES or to DISABLE, isAvailable tells DISABLE apart, and needShowAd weighs the strategy
 * against the claims counted so far.
 */
package com.cs.bd.dalnetro.core.ui.slot.config;

import android.content.Context;

import app.lucky.slots.core.main.data.store.SpinStore;
import app.slot.state.adstart.AdStartState;
import app.slot.state.flow.ReadySlotState;
import app.slot.state.reward.RewardStartState;
import app.slot.state.spin.SpinSlotState;
import slot.state.SlotState;

/**
 * A slot strategy, picked by its A/B style number: whether its reward waits for an ad (from the
 * day's freeClaims-th claim on) and the state the slot page opens in. DISABLE closes the entrance.
 */
public class AdConfig {

    /** The entrance is closed. */
    public static final AdConfig DISABLE = new AdConfig(-1, false, 0, null);
    /** The page opens ready to spin; the slot pays out with no ad. */
    public static final AdConfig NO_AD = new AdConfig(0, false, 0, ReadySlotState.class);
    /**
     * The page opens with the reels spinning and a stop button; after the day's first claim, the
     * reward comes after an ad.
     */
    public static final AdConfig REWARD_AFTER_AD = new AdConfig(1, true, 1, SpinSlotState.class);
    /** The page opens on a reward ad; every spin comes after one. */
    public static final AdConfig AD_START = new AdConfig(2, true, 0, AdStartState.class);
    /** The page opens on the reward; claiming it needs an ad first. */
    public static final AdConfig REWARD_START = new AdConfig(3, true, 0, RewardStartState.class);

    /**
     * The lookup list; DISABLE is left out, so its style number -1 finds nothing here and falls
     * back to DISABLE anyway.
     */
    public static final AdConfig[] STRATEGIES = {NO_AD, REWARD_AFTER_AD, AD_START, REWARD_START};

    public final int abStyle;
    public final boolean rewardAfterAd;
    /** Claims a day that need no ad. */
    public final int freeClaims;
    /** The state the slot page opens in. */
    public final Class<? extends SlotState> startState;

    public AdConfig(int abStyle, boolean rewardAfterAd, int freeClaims, Class<? extends SlotState> startState) {
        this.abStyle = abStyle;
        this.rewardAfterAd = rewardAfterAd;
        this.freeClaims = freeClaims;
        this.startState = startState;
    }

    /** The strategy with this style number; DISABLE for a number no strategy has. */
    public static AdConfig getSlotStrategy(int abStyle) {
        // Linear search over STRATEGIES: 2 returns AD_START, while 7 finds nothing and returns
        // DISABLE.
        for (AdConfig config : STRATEGIES) {
            if (config.abStyle == abStyle) {
                return config;
            }
        }
        return DISABLE;
    }

    public int getAbStyle() {
        return abStyle;
    }

    public boolean isAvailable() {
        // Identity check: only the DISABLE constant counts as closed, not another config built
        // with the same values.
        return this != DISABLE;
    }

    public boolean isRewardAfterAd() {
        return rewardAfterAd;
    }

    /** Whether an ad has to come before the reward, given today's claims so far. */
    public boolean needShowAd(Context context, int claimCount) {
        // Compared with freeClaims: REWARD_AFTER_AD (1) asks nothing at 0 claims and asks for an
        // ad from 1 on; AD_START and REWARD_START (0) always ask; NO_AD never does.
        return rewardAfterAd && claimCount >= freeClaims;
    }

    /**
     * Whether an ad has to come before the reward of a slot (or award) of the event with this id,
     * given today's claims of that event.
     */
    public boolean needShowAd(Context context, Object slot, int eventId) {
        // The claim count comes from SpinStore under the event id, then goes through the
        // two-argument check.
        return needShowAd(context, new SpinStore(context).getCount(eventId));
    }
}
