/*
 * Runs the slot machine page as ShowDalneTroSlotBridge opens it, under the ad strategies from
 * SlotPage (NO_AD, REWARD_AFTER_AD and AD_START), and checks the slot's state class, the action
 * button's label, the reward dialog and the cash credited on the server. The helpers start(),
 * open(), pass(), tap(), dialog() and tapAction() come from SlotPage, and the cases also cover a
 * second call within a second and a server with no slot event.
 */
package slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cs.bd.dalnetro.core.activity.slot.dialog.AskGiveUpDialog;
import com.cs.bd.dalnetro.core.activity.slot.dialog.SpinSlotRewardDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import adstandin.AdStandIn;
import app.slot.state.flow.OneShotState;
import app.slot.state.flow.ReadySlotState;
import app.slot.state.spin.SpinSlotState;
import rewards.RewardsServer;
import testutil.AppHost;

/** The slot machine, each case from ShowDalneTroSlotBridge as Unity calls it, with the rewards stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SlotJobsTest extends SlotPage {

    @Test
    public void showOpensTheReadySlotAndNotAgainWithinASecond() throws Exception {
        start(NO_AD);
        open();
        assertTrue(state() instanceof ReadySlotState);
        // A fresh slot shows all five free spins.
        assertEquals("Free Spin(5/5)", label());

        // A second call right after the first returns false and starts no activity.
        assertFalse(bridge.ShowDalneTroSlotBridge());
        idle();
        assertNull(shadowOf(AppHost.application).getNextStartedActivity());
    }

    @Test
    public void aSpinShowsTheServersRewardAndCountsDown() throws Exception {
        start(REWARD_AFTER_AD);
        open();
        // With REWARD_AFTER_AD, the page opens already spinning, and its action button reads
        // "Stop".
        assertTrue(state() instanceof SpinSlotState);
        assertEquals("Stop", label());

        // Left alone, the reels land by themselves and the popup shows the server's award.
        pass(3000);
        SpinSlotRewardDialog reward = dialog();
        assertTrue(reward.isShowing());
        assertEquals("0.20!", reward.tvEarnedNumber.getText().toString());
        tap(reward.rlRewardResult);

        assertTrue(state() instanceof ReadySlotState);
        // One free spin is used up, so the count drops to 4/5.
        assertEquals("Free Spin(4/5)", label());
        assertEquals(2, slotDraws());
    }

    @Test
    public void theRewardLayerClaimsAndTheCloseButtonAsksFirst() throws Exception {
        start(REWARD_AFTER_AD);
        open();
        pass(3000);
        SpinSlotRewardDialog reward = dialog();
        // The close button is hidden at first and appears only after a further 3000.
        assertEquals(View.GONE, reward.ivRewardClose.getVisibility());
        pass(3000);

        // Close asks first; staying keeps the reward on offer.
        tap(reward.ivRewardClose);
        AskGiveUpDialog ask = dialog();
        tap(ask.stayButton);
        // Staying closes only the question and leaves the reward dialog up.
        assertFalse(ask.isShowing());
        assertTrue(reward.isShowing());

        tap(reward.rlRewardResult);
        assertFalse(reward.isShowing());
        // Tapping the reward layer claims it, which credits 0.20 to the device's cash.
        assertEquals(new BigDecimal("0.20"), device().cash);
        bridge.GetCredits();
        idle();
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // GetCredits sends Unity a message with the 106 code and the new cash.
        assertTrue(last, last.contains("106:") && last.contains("\"cash\":\"0.20\""));
    }

    @Test
    public void anAdFirstStrategySpinsOnlyAfterTheRewardAd() throws Exception {
        start(AD_START);
        loadAd();
        // No ad loads after this one.
        AdStandIn.failLoads = true;
        open();
        // The page opened on the ad; its reward lets the slot spin once.
        assertTrue(AdStandIn.log.contains("applovin.reward.show:max-reward"));
        assertTrue(state() instanceof OneShotState);
        assertEquals("Lucky Spin", label());
        // The action button stays disabled while the one-shot spin runs.
        assertFalse(page.controller.actionButton.isEnabled());
        pass(1500);

        assertEquals(new BigDecimal("0.20"), device().cash);
        assertTrue(state() instanceof ReadySlotState);
        assertEquals("Free Spin(4/5)", label());
        // The next spin needs an ad again and none is loaded: the slot stays ready and says so.
        tapAction();
        // The tap with no ad loaded leaves the slot ready, shows the loading toast and credits
        // nothing.
        assertTrue(state() instanceof ReadySlotState);
        assertEquals("The video is loading, please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("0.20"), device().cash);
    }

    @Test
    public void aServerWithNoSlotOpensNothing() throws Exception {
        // The slot event is not running: the server draws no play.
        RewardsServer.putEvent(100, 100, 1, 5, 0, 4, "0.20");
        start(NO_AD);
        // With no play drawn, the bridge returns false and no page is started.
        assertFalse(bridge.ShowDalneTroSlotBridge());
        idle();
        assertNull(shadowOf(AppHost.application).getNextStartedActivity());
    }
}
