/*
 * Calls each bridge method as the game does, idles the host so the work queued behind it runs, and
 * reads the last message sent to Unity. A response is a numeric code, a colon and a payload; the
 * tests check the code, the payload, and the values the bridge keeps for its synchronous getters.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import common.util.JsonUtils;
import net.ellazo.bean.UserInfo;
import rewards.RewardsServer;

/** The DalneTro bridge calls, each as Unity makes it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest extends CoreTest {

    @Test
    public void readyOnceTheServiceHasItsParams() {
        // Before start, the bridge answers not ready.
        assertFalse(UnityEventHandler.getInstance().IsDalneTroReadyBridge());
        start();
        assertTrue(bridge.IsDalneTroReadyBridge());
    }

    @Test
    public void creditsReachUnityOnceTheServiceIsUpAndKeepTheCash() throws Exception {
        // Asked before the service runs: GetCredits tries again each second.
        UnityEventHandler.getInstance().GetCredits();
        start();
        // Nothing reaches Unity before the retry fires.
        assertTrue(UnityPlayer.messages.isEmpty());
        // The cash getter gives 0.00 before any credits arrive.
        assertEquals("0.00", bridge.GetCreditsCashBridge());
        device().cash = new BigDecimal("12.5");

        // Advancing the clock one second fires the pending retry; idle lets its reply land.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();

        String response = lastResponse();
        // 106 is the credits response; the user info JSON starts four characters in, after 106 and
        // the colon.
        assertTrue(response, response.startsWith("106:"));
        UserInfo info = JsonUtils.fromJson(response.substring(4), UserInfo.class);
        // 12.5 comes back with two decimal places.
        assertEquals("12.50", info.cash);
        assertEquals("USD", info.currency);
        assertTrue(info.timestamp > 0);
        // After the answer, the getter gives currency and cash joined by a space.
        assertEquals("USD 12.50", bridge.GetCreditsCashBridge());
    }

    @Test
    public void currencySendsTheDollarRateAndKeepsIt() {
        RewardsServer.setCurrency("EUR", 0.92);
        start();
        // The rate is empty until GetCurrency has answered.
        assertEquals("", bridge.GetCurrencyRate());

        bridge.GetCurrency();
        idle();

        // 107 carries the rate the server sent.
        assertEquals("107:0.92", lastResponse());
        assertEquals("0.92", bridge.GetCurrencyRate());
    }

    @Test
    public void cashRewardDrawsTheFirstUsableRow() {
        start();
        bridge.GetCashRewardBridge();
        idle();
        // 104, kind 1 and USD0.10 from row 0's raffle 1.
        assertEquals("104:1:USD0.10", lastResponse());
        // GetFaildIndex is the first usable row plus one; row 0 had one draw and is used now, so
        // row 1 gives 2.
        assertEquals(2, bridge.GetFaildIndex());
        // The drawn play is claimed: the award is in the balance, and GetCredits shows it.
        assertEquals("0.10", device().cash.toPlainString());
        bridge.GetCredits();
        idle();
        assertEquals("USD 0.10", bridge.GetCreditsCashBridge());

        // Rows 1..17 used up: the first usable row is 18, which draws raffle 19 (tokens, no currency).
        for (int row = 1; row <= 17; row++) {
            // Column 0 is a row's remaining draws; zero makes the row unusable.
            app.dalnetro.DalneTroRaffle.table[row][0] = 0;
        }
        bridge.GetCashRewardBridge();
        idle();
        // Kind 2 is tokens: 100 with no currency.
        assertEquals("104:2:100", lastResponse());
        assertEquals(Arrays.asList("1", "19"), draws());
        // Row 18 is used by this draw, leaving row 19 as the first usable one: 19 + 1 = 20.
        assertEquals(20, bridge.GetFaildIndex());
    }

    @Test
    public void dailyChallengeDrawsRaffle25Or24AndFallsBack() {
        start();
        bridge.GetDailyChallengeRewardBridge(4);
        idle();
        // 108 with kind 1 and USD100; the points rise by 100.
        assertEquals("108:1:USD100", lastResponse());
        assertEquals(100, device().points);
        // Raffle 25's row is used up now: what 4 falls back to raffle 22.
        bridge.GetDailyChallengeRewardBridge(4);
        idle();
        assertEquals("108:2:100", lastResponse());
        bridge.GetDailyChallengeRewardBridge(3);
        idle();
        // 3 draws raffle 24, whose row is still unused.
        assertEquals("108:1:USD100", lastResponse());
        assertEquals(Arrays.asList("25", "22", "24"), draws());
        // Three draws of 100 points each.
        assertEquals(300, device().points);
    }

    @Test
    public void slotReadyWhenTheServersSlotIsValid() {
        start();
        assertTrue(bridge.IsDalneTroSlotReadyBridge());
    }
}
