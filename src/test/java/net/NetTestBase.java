/*
 * Base for tests that run actions against RewardsServer over the network. setUpServer gives the
 * server the API and upload key pairs and starts it on the port of the configured commerce domain.
 * It hands DalneTroManager the same keys, so the signatures it produces match the server's checks.
 * The user data is then marked synced. device() and requests() read back what the server recorded,
 * and tearDownServer resets the shared state through AppHost.
 */
package net;

import android.app.Application;
import android.net.Uri;

import com.fruit.master.cut.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalnetro.core.DalneTroManager;
import dalnetro.core.DalneTroParams;
import dalnetro.core.data.repo.RepositoryManager;
import rewards.RewardsServer;
import testutil.AppHost;

/**
 * Runs the actions against the rewards stand-in, started on the port of cfg_commerce_custom_domain
 * with key and signature checks on (TestApp has cleared the stand-in and the repositories).
 * DalneTroManager gets its context and params before any action class loads. The user data counts
 * as synced unless a test clears it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NetTestBase {

    static final String KEY = "key-1", SECRET = "secret-1", UP_KEY = "up-key-1", UP_SECRET = "up-secret-1";

    Application app;

    @Before
    public void setUpServer() {
        app = RuntimeEnvironment.getApplication();
        RewardsServer.setKeys(KEY, SECRET, UP_KEY, UP_SECRET);
        // The port comes from the cfg_commerce_custom_domain URI, so requests the app builds for
        // that domain reach this server.
        RewardsServer.start(Uri.parse(app.getString(R.string.cfg_commerce_custom_domain)).getPort());
        DalneTroParams params = new DalneTroParams();
        params.mApiKey = KEY;
        params.mApiSecret = SECRET;
        params.mApiKeyForUpload = UP_KEY;
        params.mApiSecretForUpload = UP_SECRET;
        params.mChannel = "test";
        DalneTroManager.getInstance().context = app;
        DalneTroManager.getInstance().params = params;
        RepositoryManager.getInstance(app).getUserRepository().setDataSynced();
    }

    @After
    public void tearDownServer() {
        AppHost.reset();
    }

    /** This device's state on the stand-in. */
    RewardsServer.Device device() {
        // The device is looked up by the user repository's device id, the same id the actions
        // send.
        return RewardsServer.device(RepositoryManager.getInstance(app).getUserRepository().getDeviceId());
    }

    /** The requests the stand-in saw for path, in order. */
    java.util.List<RewardsServer.Req> requests(String path) {
        java.util.List<RewardsServer.Req> list = new java.util.ArrayList<>();
        // The list is locked while it is scanned, since other threads may add requests to it at
        // the same time.
        synchronized (RewardsServer.requests) {
            for (RewardsServer.Req r : RewardsServer.requests) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }
}
