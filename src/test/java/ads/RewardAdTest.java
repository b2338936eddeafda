/*
 * Drives the reward-ad refresh on the slot detail page end to end: a played card, a refresh click
 * and an AdStandIn reward ad, then checks of the statistics uploads, the refresh count, the prefs
 * and the next load. The helpers reach the page's module for the card, the refresh button and the
 * refresh record. setUp starts the host and tearDown resets it.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cs.bd.ad.AdModuleLoader;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;
import com.cs.statistic.StatisticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adstandin.AdStandIn;
import app.data.local.DataCenter;
import app.slot.detail.view.SlotDetailActivity;
import app.slot.detail.view.SlotDetailView;
import dalnetro.core.DalneTroManager;
import dalnetro.core.HasAnyLoadedCallable;
import framework.util.Prefs;
import net.ellazo.bean.Event;
import testutil.AppHost;

/**
 * The reward ad the set-up DalneTro service keeps loaded for the screens,
 * here the detail page's refresh of a played card.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    /**
     * Reward module id from the linker, used to build the expected statistics unit.
     */
    int moduleId;
    SlotDetailActivity page;
    Event card;

    @Before
    public void setUp() {
        AppHost.start();
        // The ad SDK's default config names an AppLovin reward video for the reward module.
        moduleId = MediationLinker.rewardModuleId(AppHost.application);
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * The user prefs that hold each card's last play time.
     */
    static Prefs userPrefs() {
        return DataCenter.getInstance(AppHost.application).getUserData().prefs;
    }

    /** The detail page with its first card played today; the ad loads as the page comes up. */
    void openDetailWithAPlayedCard() {
        // Card 1 is stamped as played now before the page is built, so the page already finds it
        // played as it comes up.
        userPrefs().putLong("lottery_last_time_id_1", System.currentTimeMillis());
        page = Robolectric.buildActivity(SlotDetailActivity.class).setup().get();
        // Lets the ad load and the page data settle.
        AppHost.idle();
        // Takes adapter item 1 and checks that it is card 1.
        card = (Event) page.host.getModule(SlotDetailView.class).adapter.items.get(1);
        assertEquals(1, card.id);
    }

    View refreshButton() {
        // The child at position 1 of the recycler view, matching adapter item 1.
        return page.host.getModule(SlotDetailView.class).recyclerView.getChildAt(1).findViewById(R.id.btn_card_refresh);
    }

    int refreshes() {
        // Refresh records are read by the card's timestamp and indexed by the ordinal of its
        // category.
        return DataCenter.getInstance(AppHost.application).getRefreshData().getRecords(card.getTimestamp())
                .get(card.getCategory().ordinal());
    }

    @Test
    public void refreshAdShowsReportsAndAddsARefreshAfterTheReward() {
        openDetailWithAPlayedCard();
        // Exactly one load of the reward unit happened while the page came up.
        assertEquals(Arrays.asList("applovin.reward.load:max-reward"), AdStandIn.log);
        AdStandIn.clickOnShow = true;

        refreshButton().performClick();
        AppHost.idle();

        assertTrue(AdStandIn.log.contains("applovin.reward.show:max-reward"));
        // Expected unit: module id, platform and type as 50_4, and the unit name, joined by double
        // bars.
        String unit = moduleId + "||50_4||max-reward";
        assertTrue(StatisticsManager.uploaded.contains("ad_show||" + unit));
        assertTrue(StatisticsManager.uploaded.contains("ad_click||" + unit));
        // The reward adds one refresh.
        assertEquals(1, refreshes());
        // The card's play time is set to -1, and the refresh button is hidden.
        assertEquals(-1L, userPrefs().getLong("lottery_last_time_id_1", 0));
        assertEquals(View.GONE, refreshButton().getVisibility());
        // After the close the next ad is loaded for the next show.
        assertEquals(2, AdModuleLoader.requests.size());
        assertTrue(MediationLinker.getInstance().hasAnyLoaded());
    }

    @Test
    public void refreshAdClosedBeforeTheRewardAddsNothing() {
        openDetailWithAPlayedCard();
        // AdStandIn closes the ad before it rewards.
        AdStandIn.closeBeforeReward = true;

        refreshButton().performClick();
        AppHost.idle();

        assertTrue(AdStandIn.log.contains("applovin.reward.show:max-reward"));
        // Without the reward no refresh is added and the button stays visible.
        assertEquals(0, refreshes());
        assertEquals(View.VISIBLE, refreshButton().getVisibility());
    }

    @Test
    public void hasAnyLoadedOnceAnActivityHasLoadedTheRewardAd() throws Exception {
        // One-element array that the callable writes its answer into, as the last check shows.
        boolean[] flags = new boolean[1];
        HasAnyLoadedCallable hasAnyLoaded = new HasAnyLoadedCallable(DalneTroManager.getInstance(), flags);
        // Nothing is loaded before any activity exists.
        assertFalse(hasAnyLoaded.call());

        // Building any activity leads to the reward ad being loaded, as the check after idle
        // shows.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        AppHost.idle();

        assertTrue(hasAnyLoaded.call());
        assertTrue(flags[0]);
    }
}
