/*
 * Checks what the application's start leaves behind and what the bridge's plain queries return.
 * The test runner creates the application before each test, so SdkManager, the stored version code
 * and the scheduled alarm are checked without any setup call. The activity is built afterwards to
 * find the Unity player in its content view. The queries return version, first-install flag and
 * device info; user_type in the device info follows the buy channel set through BuyChannelApi.
 */
package game;

import static game.GameTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import app.config.PreferenceStore;
import app.sdk.SdkManager;
import com.cs.bd.buychannel.BuyChannelApi;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import commerce.buychannel.bean.BuyChannelBean;
import common.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.AppHost;

/** The start, and the bridge's plain queries. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void startShowsThePlayerAndBridgeCallsReachTheGameBridge() {
        assertTrue(SdkManager.initialized);
        Context app = GameApplication.getAppContext();
        // key_version_code holds the app's version code 1, the same value GetVersionCodeBridge
        // returns.
        assertEquals(1, PreferenceStore.getInstance().prefs.getInt("key_version_code", 0));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The start has already scheduled an alarm, so the next scheduled alarm is not null.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertSame(activity, UnityPlayerActivity.instance);
        // The player is the first child of the content view, and it is shown once the activity has
        // resumed.
        assertSame(activity.unityPlayer, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.unityPlayer.isShown());

        UnityEventHandler.getInstance().PlayAdsBridge(1);
        idle();
        // The bridge call reaches the game only after idle() runs the main looper, which then
        // stores the level.
        assertEquals(1, PreferenceStore.getInstance().getCompleteTotalLevel());
    }

    @Test
    public void plainQueries() throws Exception {
        UnityEventHandler bridge = UnityEventHandler.getInstance();
        assertEquals(1, bridge.GetVersionCodeBridge());
        assertEquals("1.0", bridge.GetVersionNameBridge());
        assertTrue(bridge.IsFirstInstallBridge());
        JSONObject info = new JSONObject(bridge.GetDevicesInfoBridge());
        assertEquals(1, info.getInt("app_version_number"));
        assertEquals("200", info.getString("channel"));
        // With no buy channel attributed, the user type is organic.
        assertEquals("organic", info.getString("user_type"));

        BuyChannelBean paid = new BuyChannelBean();
        paid.channel = "fb";
        paid.buyType = paid.userType = "userbuy";
        BuyChannelApi.setBuyChannelBean(GameApplication.getAppContext(), paid);
        assertEquals("userbuy", new JSONObject(bridge.GetDevicesInfoBridge()).getString("user_type"));

        // The next process of the same install is no longer the first launch.
        CommonUtils.firstLaunch = null;
        assertFalse(bridge.IsFirstInstallBridge());
    }
}
