/*
 * Drives the slot page's reward ads, reward claims and slot loading, and reports every outcome to
 * the page machine's current state. Slow work runs on Dispatcher's background pool, and results
 * come back through a main-looper handler. State callbacks therefore always run on the main
 * thread. The helper keeps the last picked slot, which reload uses to check the spin limit of its
 * event, and a gain type on the page that switches the first reload from the entrance slot to
 * loaded slots. destroy drops pending main-thread posts and destroys the ad host.
 */
package app.lucky.slots.core.main.activity.slot;

import android.os.Handler;
import android.os.Looper;

import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;
import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.data.DalneTroLoaders;
import com.cs.bd.dalnetro.core.ui.slot.SlotDialog;

import ads.mediation.linker.MediationAdSource;
import app.ad.request.AdAttachment;
import app.ad.request.AdRequester;
import app.common.log.print.Logger;
import app.host.AdHost;
import app.loader.Call;
import app.loader.Dispatcher;
import app.loader.task.DataLoader;
import app.lucky.slots.core.main.data.store.SpinStore;
import dalnetro.core.DalneTroServiceClient;
import net.ellazo.bean.Event;
import net.ellazo.bean.SlotInfo;
import slot.state.SlotState;

/**
 * The slot page's server and ad work, each ending in a call on the page's current state:
 * showAd (onAdRewarded / onAdInterrupted / onNoCachedAd), recordReward (claims the slot through
 * the DalneTro service: onRewardRecorded) and reload (the next slot: onSlotPicked, or startAdReward
 * once today's spins are used up). A failed claim or load closes the page.
 */
public class RewardAdHelper {

    private static final String TAG = "RewardAdHelper";

    /** The slot in hand is the one the page was opened with. */
    public static final int GAIN_ENTRANCE = 1;
    /** The slot in hand was loaded after a reward. */
    public static final int GAIN_RELOAD = 2;

    public final SlotDialog page;
    /**
     * Posts to the main looper so that state callbacks run on the UI thread; destroy clears its
     * queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The page as the ads' host: destroyed with the page. */
    public final AdHost adHost = new AdHost();
    /** The slot last picked. */
    public SlotInfo slot;

    public RewardAdHelper(SlotDialog page) {
        this.page = page;
    }

    /**
     * The state is looked up at each call rather than kept, because it can change between posting
     * work and receiving the result.
     */
    public SlotState current() {
        return page.machine.current;
    }

    /** The reward ad of the page, asked to load when it has none. */
    public AdLoader getAdLoader() {
        // A new wrapper on each call; the source it wraps may be null when the linker has no ad
        // for the page.
        return new AdLoader(MediationLinker.getInstance().getAd(page, MediationLinker.rewardModuleId(page)));
    }

    /** The reward ad as the states ask about it. */
    public static class AdLoader {
        public final MediationAdSource source;

        public AdLoader(MediationAdSource source) {
            this.source = source;
        }

        /** Whether a loaded, valid ad is ready to show. */
        public boolean hasCache() {
            // All four checks must pass; a null source gives false without touching the requester.
            return source != null && source.asRequester().isLoaded() && source.isCacheValid() && !source.isShowing();
        }
    }

    /** Shows the reward ad; with none ready, the current state's onNoCachedAd. */
    public void showAd() {
        AdLoader loader = getAdLoader();
        if (!loader.hasCache()) {
            current().onNoCachedAd();
            return;
        }
        // A one-element array so the listener can set the flag; onClosed reads it to choose
        // rewarded or interrupted, and a close with no prior onRewarded counts as interrupted.
        final boolean[] rewarded = new boolean[1];
        final AdAttachment attachment = loader.source.createAd(adHost);
        attachment.setListener(new AdRequester.AdListener() {
            @Override
            public void onRewarded(AdRequester req) {
                rewarded[0] = true;
            }

            @Override
            public void onClosed(AdRequester req) {
                // The attachment is detached before the state is told, so the state's reaction
                // cannot receive further events from this ad.
                attachment.detach();
                if (rewarded[0]) {
                    current().onAdRewarded();
                } else {
                    current().onAdInterrupted();
                }
            }
        });
        // If show refuses, the listener is detached and the state hears onNoCachedAd, the same as
        // when no ad was ready.
        if (!loader.source.asRequester().show(page, page)) {
            attachment.detach();
            current().onNoCachedAd();
        }
    }

    /** Shows the reward ad when one is ready; whether it was. */
    public boolean showRewardAd() {
        // Unlike showAd, a missing ad returns false without calling the state's onNoCachedAd.
        if (!getAdLoader().hasCache()) {
            return false;
        }
        showAd();
        return true;
    }

    /** Claims the slot's reward through the DalneTro service. */
    public void recordReward(final SlotInfo info) {
        // Read on the calling thread; a null service counts as a failed claim and closes the page.
        final DalneTroApi api = DalneTroServiceClient.getInstance(page).aidlService;
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = api == null ? null : api.claim(info.toString());
                } catch (Exception e) {
                    Logger.i(TAG, "recordReward: ", e);
                }
                // Any non-null reply counts as claimed; a thrown exception is logged and leaves
                // result null.
                final boolean claimed = result != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (claimed) {
                            current().onRewardRecorded(info);
                        } else {
                            page.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the next slot: first the one the page was opened with; then, while today's spins of
     * its event last, a new one from the service's slot loader.
     */
    public void reload() {
        // The first reload uses the entrance slot and switches the gain type, so every later
        // reload goes to the spin check and the loader.
        if (page.gainType.get() == GAIN_ENTRANCE) {
            final SlotInfo entrance = page.slotComponent.slotModel.mBean;
            // Posted even on the main thread, so the state receives onSlotPicked after reload has
            // returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pick(entrance);
                    page.gainType.set(GAIN_RELOAD);
                }
            });
            return;
        }
        final Event event = slot.getSpinInfo();
        // Example: countLimitation 3 with 3 claims today sends the state to startAdReward with the
        // slot's reward and event id, and no new slot is loaded.
        if (new SpinStore(page).getCount(event.id) >= event.countLimitation) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    current().startAdReward(slot.getRewardInfo(), event.id);
                }
            });
            return;
        }
        DataLoader<SlotInfo> loader = DalneTroLoaders.get(page).slotLoader;
        loader.tryConsume(null);
        final Call<Void, SlotInfo> call = loader.createLoadTask();
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                SlotInfo loaded = null;
                try {
                    // Runs on a background thread; either an exception or a null result closes the
                    // page on the main thread.
                    loaded = call.call(null);
                } catch (Exception e) {
                    Logger.i(TAG, "reload: ", e);
                }
                final SlotInfo next = loaded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (next != null) {
                            pick(next);
                        } else {
                            page.finish();
                        }
                    }
                });
            }
        });
    }

    public void pick(SlotInfo next) {
        // Set before the state is told, so a reload triggered from onSlotPicked sees the new
        // slot's event.
        slot = next;
        current().onSlotPicked(next);
    }

    public void destroy() {
        // Drops every post not yet run, including state callbacks that are still queued.
        handler.removeCallbacksAndMessages(null);
        adHost.destroy();
    }
}
