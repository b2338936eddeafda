/*
 * Base for the core tests: start brings up the host and takes the bridge singleton, and static
 * helpers reach the binder, the device id, RewardsServer's device for that id, Unity's messages
 * and the server's request log. Subclasses call start first; tearDown resets the host after each
 * test.
 */
package core;

import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import com.cs.bd.dalnetro.core.data.component.DalneTroComponents;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

import dalnetro.core.DalneTroServiceClient;
import rewards.RewardsServer;
import testutil.AppHost;

/** What the core tests share: the host, the bridge, the binder and what Unity and the server saw. */
public abstract class CoreTest {

    UnityEventHandler bridge;

    void start() {
        AppHost.start();
        // Set only by start, so it is null in a test that does not call it.
        bridge = UnityEventHandler.getInstance();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    static void idle() {
        AppHost.idle();
    }

    static DalneTroApi binder() {
        return DalneTroServiceClient.getInstance(AppHost.application).aidlService;
    }

    static String did() {
        return DalneTroComponents.from(AppHost.application).getSettings().getDid();
    }

    static RewardsServer.Device device() {
        return RewardsServer.device(did());
    }

    /** The last response Unity got, without the "PlatformToUnity.Response:" prefix. */
    static String lastResponse() {
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        // Cuts at the first colon only, so a payload with colons of its own, such as
        // 104:1:USD0.10, stays whole.
        return last.substring(last.indexOf(':') + 1);
    }

    /** The lottery ids of the raffle draws the server got, in order (not the slot's, 100). */
    static List<String> draws() {
        List<String> ids = new ArrayList<>();
        for (RewardsServer.Req req : RewardsServer.requests) {
            // The greedy .* strips everything up to the last lottery_ids=, leaving the id; a query
            // without it stays whole and fails the checks below.
            String id = req.query.replaceAll(".*lottery_ids=", "");
            // Only lottery POSTs count, and the slot's id 100 is left out.
            if (req.method.equals("POST") && req.path.equals("/api/v1/lottery") && !id.equals("100")) {
                ids.add(id);
            }
        }
        return ids;
    }
}
