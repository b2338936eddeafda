/*
 * Checks two rules that close the slot entrance: the event's once-a-day claim has been used, or
 * the scene's A/B config switches the scene off or asks for an ad. Each test puts its answers in
 * RewardsServer or AbServer before calling start() from CoreTest. It then reads the entrance
 * through entrance(scene) and the bridge. After a claim made with the returned bean, the same
 * entrance is asked again, and its mMsg gives the reason it is now closed.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fruit.master.cut.free.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import abtest.AbServer;
import dalnetro.core.DalneTroServiceClient;
import dalnetro.core.SlotPossibility;
import rewards.RewardsServer;
import testutil.AppHost;

/** When the slot entrance opens: the event's daily limit and the scene's A/B strategy. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest extends CoreTest {

    /**
     * Goes through the client singleton bound to AppHost.application, so every call sees the state
     * left by the latest claim.
     */
    static SlotPossibility entrance(int scene) {
        return DalneTroServiceClient.getInstance(AppHost.application).getSlotPossibility(scene);
    }

    @Test
    public void theSlotClosesAtTheEventsDailyLimit() throws Exception {
        // The slot event may be claimed once a day.
        RewardsServer.putEvent(100, 100, 1, 1, 1, 4, "0.20");
        start();
        SlotPossibility open = entrance(1);
        assertTrue(open.isSlotAvailable());

        // The claim sends the bean's string form and uses up the event's single claim for the day,
        // so the same entrance is closed afterwards.
        binder().claim(open.mBean.toString());

        assertFalse(bridge.IsDalneTroSlotReadyBridge());
        assertEquals("Reached the limitation of slot today", entrance(1).mMsg);
    }

    @Test
    public void eachScenesStrategyComesFromTheAbProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Scene 1 is switched off; scene 2 shows an ad before the reward after the day's first claim.
        AbServer.put(app.getResources().getInteger(R.integer.dalnetro_ab_config_id), new JSONObject(
                "{\"filter_id\":1,\"abtest_id\":2,\"cfgs\":[{\"scene1\":-1,\"scene2\":1}]}"));
        start();

        assertFalse(bridge.IsDalneTroSlotReadyBridge());
        assertEquals("Ab not received or has forbidden this entrance", entrance(1).mMsg);
        SlotPossibility scene2 = entrance(2);
        assertTrue(scene2.isSlotAvailable());
        // mStrategyIdx follows the "scene2":1 value in the cfgs entry; strategy 1 is the one that
        // wants an ad after the day's first claim.
        assertEquals(1, scene2.mStrategyIdx);

        binder().claim(scene2.mBean.toString());

        assertEquals("Slot style require ad but there is no one cached", entrance(2).mMsg);
    }
}
