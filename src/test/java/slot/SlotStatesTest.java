/*
 * Runs the slot page's state machine through its paths: manual stop and the ad click guard, the
 * daily limit, a missing ad, and giving a reward up or claiming it. Each test starts a strategy,
 * loads an ad where one is needed, then opens the page through the bridge. It then taps, lets time
 * pass and checks the state, the button label, the latest dialog, the ad shows in AdStandIn.log
 * and the cash RewardsServer holds. Flags set on AdStandIn partway through a test change how later
 * ads behave, and AppHost.clear() resets them.
 */
package slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cs.bd.dalnetro.core.activity.slot.dialog.AskGiveUpDialog;
import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;
import com.cs.bd.dalnetro.core.ui.slot.SlotDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import adstandin.AdStandIn;
import ads.mediation.linker.MediationAdSource;
import app.slot.state.flow.CountDownState;
import app.slot.state.flow.ReadySlotState;
import app.slot.state.reward.RewardStartState;
import rewards.RewardsServer;
import testutil.AppHost;

/** The slot page's state machine: its guards, limits and ad rules, and giving a reward up. */
@RunWith(RobolectricTestRunner.class)
public class SlotStatesTest extends SlotPage {

    /**
     * Each reward show adds one log entry with this prefix, so comparing counts across a tap tells
     * whether that tap showed an ad.
     */
    static int adShows() {
        int n = 0;
        for (String entry : AdStandIn.log) {
            if (entry.startsWith("applovin.reward.show")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aManualStopClaimsAtOnceThenAdClicksAreTwoSecondsApart() throws Exception {
        start(REWARD_AFTER_AD);
        loadAd();
        open();
        // Stopped by hand, the reels land at once and the day's first spin, needing no ad, is
        // claimed without the popup.
        tapAction();
        assertTrue(state() instanceof ReadySlotState);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(new BigDecimal("0.20"), device().cash);
        // After the first of five daily spins, the label counts 4 left.
        assertEquals("Free Spin(4/5)", label());
        // The second spin needs an ad.
        AdStandIn.closeBeforeReward = true;

        // This tap shows an ad, which closes at once with no reward, so the count goes from 0 to
        // 1.
        tapAction();
        assertEquals(1, adShows());
        // Closed before the reward: nothing spins, the slot stays ready.
        assertTrue(state() instanceof ReadySlotState);
        // A tap right after the last one shows no ad: the ready state ignores clicks within two
        // seconds of lastClickTime.
        tapAction();
        assertEquals(1, adShows());
        ((ReadySlotState) state()).lastClickTime -= 2000;
        tapAction();
        assertEquals(2, adShows());
        // Cash stays at the first spin's 0.20 because both ads closed before their reward.
        assertEquals(new BigDecimal("0.20"), device().cash);
    }

    @Test
    public void onceTodaysSpinsAreUsedTheButtonCountsDownAndTheBridgeOpensNothing() throws Exception {
        // The slot event may be played once a day.
        RewardsServer.putEvent(100, 100, 1, 1, 1, 4, "0.20");
        start(NO_AD);
        open();
        // Counted after the page opened, so the comparison below sees only draws made by later
        // taps.
        int draws = slotDraws();
        // The ready button rolls the reels to the play's award, which is claimed when they land.
        tapAction();
        // While the reels roll the label reads "Lucky Spin"; pass(1500) lets them land and the
        // award be claimed.
        assertEquals("Lucky Spin", label());
        pass(1500);

        assertEquals(new BigDecimal("0.20"), device().cash);
        assertTrue(state() instanceof CountDownState);
        assertFalse(page.controller.actionButton.isEnabled());
        // With the day's one play used, the disabled button shows a countdown in the form
        // hh:mm:ss.
        assertTrue(label(), label().matches("\\d\\d:\\d\\d:\\d\\d"));
        // No play is drawn past the limit, and the entrance is closed for today.
        assertEquals(draws, slotDraws());
        app.dalnetro.DalneTroRaffle.lastFetchTime = 0;
        // The bridge refuses, and after idle() no activity was started.
        assertFalse(bridge.ShowDalneTroSlotBridge());
        idle();
        assertNull(shadowOf(AppHost.application).getNextStartedActivity());
    }

    @Test
    public void aRewardNeedingAnAdClosesThePageWhenNoneIsLoaded() throws Exception {
        start(REWARD_START);
        MediationAdSource ad = loadAd();
        // The page's intent is only recorded here; the activity is built later by started(), after
        // the ad is used up.
        assertTrue(bridge.ShowDalneTroSlotBridge());
        idle();
        // Another screen shows the ad before the page opens, and no other one loads.
        AdStandIn.failLoads = true;
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ad.asRequester().show(other, other));
        idle();
        SlotDialog page = started();

        // The page finishes itself during setup: no reward dialog is shown and no cash is paid.
        assertTrue(page.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(BigDecimal.ZERO, device().cash);
    }

    @Test
    public void leavingGivesTheRewardUpAndStayingKeepsIt() throws Exception {
        start(REWARD_START);
        loadAd();
        open();
        assertTrue(state() instanceof RewardStartState);
        SlotRewardDialog reward = dialog();
        assertEquals("0.20!", reward.tvEarnedNumber.getText().toString());
        // 3000 ms pass before the close view is tapped; tap() fails the test if it is not shown,
        // enabled and clickable by then.
        pass(3000);

        tap(reward.ivRewardClose);
        AskGiveUpDialog ask = dialog();
        tap(ask.stayButton);
        assertTrue(reward.isShowing());
        // Choosing to stay keeps both the reward dialog and the page.
        assertFalse(page.isFinishing());

        tap(reward.ivRewardClose);
        ask = dialog();
        tap(ask.leaveButton);
        assertFalse(reward.isShowing());
        assertTrue(page.isFinishing());
        // Leaving closes the dialog and finishes the page, and the reward is not paid.
        assertEquals(BigDecimal.ZERO, device().cash);
    }

    @Test
    public void theRewardIsClaimedAfterItsAd() throws Exception {
        start(REWARD_START);
        loadAd();
        open();
        SlotRewardDialog reward = dialog();
        tap(reward.rlRewardResult);
        // The collect animation plays, then the ad shows, and its reward claims the play.
        pass(400);

        assertEquals(1, adShows());
        assertFalse(reward.isShowing());
        assertEquals(new BigDecimal("0.20"), device().cash);
        // After the claim the machine is back in the ready state.
        assertTrue(state() instanceof ReadySlotState);
    }
}
