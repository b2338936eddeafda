/*
 * Checks the service before setup, after a process restart, and for command 6. Before setup every
 * call answers null, false or the not-set-up message; a restart with a null intent sets up again
 * from the saved params; command 6 uploads a well-formed event and drops empty, cut-off or
 * operation-less JSON.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.statistic.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.util.JsonUtils;
import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroServiceClient;
import dalnetro.core.SlotPossibility;
import raffle.claim.RaffleResult;
import testutil.AppHost;

/** The service's own rules: before setup, a restart, and command 6. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest extends CoreTest {

    /**
     * The message every call returns before setup.
     */
    static final String NOT_SET_UP = "DalneTroSdk has not been setup";

    @Test
    public void beforeSetupTheClientAndTheServiceSayNotSetUp() throws Exception {
        // The client holds no binder yet.
        DalneTroServiceClient client = DalneTroServiceClient.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(NOT_SET_UP, client.getSlotPossibility(1).mMsg);

        // The service has not had its setup intent.
        DalneTroApi api = DalneTroApi.Stub.asInterface(
                Robolectric.buildService(DalneTroService.class).create().get().onBind(null));
        assertFalse(api.isReady());
        assertNull(api.getCreditsSync());
        assertNull(api.getDid());
        // launch returns JSON whose msg is the not-set-up message.
        RaffleResult launched = JsonUtils.fromJson(api.launch(new int[]{1}), RaffleResult.class);
        assertEquals(NOT_SET_UP, launched.msg);
        SlotPossibility entrance = SlotPossibility.fromJson(api.getSlotPossibility(1));
        assertEquals(NOT_SET_UP, entrance.mMsg);
        // Not set up also means no slot.
        assertFalse(entrance.isSlotAvailable());
    }

    @Test
    public void aRestartedServiceSetsUpFromTheSavedParams() throws Exception {
        start();
        // Kept so the test can check that the restart loads the same key.
        String apiKey = DalneTroManager.getInstance().params.mApiKey;
        // A new service process: the system restarts the service with no intent.
        DalneTroManager.instance = null;
        assertFalse(binder().isReady());

        // A null intent, as the system gives on a restart, with start id 99.
        AppHost.service.onStartCommand(null, 0, 99);
        idle();

        assertTrue(binder().isReady());
        assertEquals(apiKey, DalneTroManager.getInstance().params.mApiKey);
    }

    @Test
    public void command1WithAnUnavailableSlotKeepsTheServiceUp() throws Exception {
        start();
        // "{}" gives slot data with nothing set, an unavailable slot.
        DalneTroServiceClient.getInstance(AppHost.application).startSlot(SlotPossibility.fromJson("{}"));
        idle();
        // The service is still ready after command 1.
        assertTrue(binder().isReady());
    }

    @Test
    public void command6UploadsTheEventWithSdkVersionAndDid() {
        start();
        sendStatistics("{\"operation\":\"slot_show\",\"entrance\":\"2\"}");
        String record = StatisticsManager.uploaded.get(StatisticsManager.uploaded.size() - 1);
        // Device id, operation and entrance appear in that order in the record.
        assertTrue(record, record.contains("||" + did() + "||slot_show||2||"));
        // The record ends with the SDK version.
        assertTrue(record, record.endsWith("||2.9.5"));

        // The count is taken so the check below shows the three bad inputs add no upload.
        int uploads = StatisticsManager.uploaded.size();
        sendStatistics("");
        sendStatistics("{\"operation\":");
        // "{}" parses but has no operation, and is dropped like the empty and the cut-off JSON.
        sendStatistics("{}");
        assertEquals(uploads, StatisticsManager.uploaded.size());
    }

    void sendStatistics(String json) {
        Intent intent = new Intent(AppHost.application, DalneTroService.class)
                .putExtra(DalneTroService.KEY_CMD, 6)
                .putExtra("statistics_builder_json", json);
        // Binds and starts the service with the intent; idle lets it handle the command before the
        // caller checks.
        DalneTroServiceClient.getInstance(AppHost.application).bindAndStart(intent);
        idle();
    }
}
