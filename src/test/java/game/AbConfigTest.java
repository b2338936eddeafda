/*
 * Checks how the answers for A/B configs 842 and 859 set the bridge's switch and close-delay
 * values. Each test puts answers in AbServer, then idle() lets the pending request finish on the
 * main looper. buyChannel re-attributes the install, which asks for the configs again, so a
 * changed answer only shows after it. Each upload lists every config as id:abtest_id:filter_id,
 * with -1:-1 for a config that had no ids. AppHost.reset clears these shared singletons after each
 * test.
 */
package game;

import static game.GameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abtest.AbServer;
import com.cs.bd.buychannel.BuyChannelApi;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import commerce.buychannel.bean.BuyChannelBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppHost;

/** The A/B configs 842 and 859 that SdkManager.init asks for. */
@RunWith(RobolectricTestRunner.class)
public class AbConfigTest {
    UnityEventHandler bridge = UnityEventHandler.getInstance();

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * Builds the answer shape the tests use: filter and abtest ids plus a cfgs list holding one
     * key/value object, or an empty list when key is null; e.g. infos(5, 7, "switch_norm", 1)
     * gives {"filter_id":5,"abtest_id":7,"cfgs":[{"switch_norm":1}]}.
     */
    static JSONObject infos(int filterId, int abtestId, String key, Object value) throws Exception {
        JSONArray cfgs = new JSONArray();
        if (key != null) cfgs.put(new JSONObject().put(key, value));
        return new JSONObject().put("filter_id", filterId).put("abtest_id", abtestId).put("cfgs", cfgs);
    }

    /** Attributes the install to a buy type, which asks for the configs again. */
    static void buyChannel(String buyType) {
        BuyChannelBean bean = new BuyChannelBean();
        bean.channel = "ads";
        bean.buyType = buyType;
        BuyChannelApi.setBuyChannelBean(GameApplication.getAppContext(), bean);
        idle();
    }

    @Test
    public void switchAndCloseDelayFollowTheAbAnswer() throws Exception {
        AbServer.put(842, infos(5, 7, "switch_norm", 1));
        AbServer.put(859, infos(6, 8, "time", 2.5));
        // Before idle() no answer has been applied, so the delay still reads its 0.0 default.
        assertEquals("{\"dealyTime\": 0.0}", bridge.GetCloseDelayTimeABBridge());
        idle();
        assertTrue(bridge.GetDalneTroSwitchBridge());
        assertEquals("{\"dealyTime\": 2.5}", bridge.GetCloseDelayTimeABBridge());
        // Traced: 842 answered with abtest 7 and filter 5 gives "842:7:5", followed by 859 with
        // abtest 8 and filter 6.
        assertEquals("1||842:7:5,859:8:6", AbServer.uploads.get(0));

        AbServer.put(842, infos(5, 7, "switch_norm", 0));
        buyChannel("userbuy");
        assertFalse(bridge.GetDalneTroSwitchBridge());

        AbServer.put(842, new JSONObject()); // no cfgs list: as with no entry
        buyChannel("userbuy");
        assertTrue(bridge.GetDalneTroSwitchBridge());
    }

    @Test
    public void withoutAn842EntryTheBuyChannelDecides() throws Exception {
        AbServer.put(842, infos(5, 7, null, null));
        idle();
        // With an empty cfgs list the switch falls back to the buy type: the unattributed start
        // and fbbuy leave it off, while userbuy and apkbuy turn it on.
        assertFalse(bridge.GetDalneTroSwitchBridge());
        buyChannel("userbuy");
        assertTrue(bridge.GetDalneTroSwitchBridge());
        buyChannel("apkbuy");
        assertTrue(bridge.GetDalneTroSwitchBridge());
        buyChannel("fbbuy");
        assertFalse(bridge.GetDalneTroSwitchBridge());
    }

    @Test
    public void anAbErrorUploadsTheIdsItHad() throws Exception {
        AbServer.put(842, infos(5, 7, "switch_norm", 1));
        idle();
        // With the server failing, the second upload keeps 842's earlier ids and the switch keeps
        // the value it already had.
        AbServer.errorCode = 500;
        buyChannel("userbuy");
        assertEquals(2, AbServer.uploads.size());
        assertEquals("1||842:7:5,859:-1:-1", AbServer.uploads.get(1));
        assertTrue(bridge.GetDalneTroSwitchBridge());
    }
}
