/*
 * Keeps one process-wide A/B config. The constructor loads the saved JSON from prefs,
 * getProperties hands out the current config or an empty one, and refresh starts a background
 * request unless one is already running. The request field is the only guard against parallel
 * requests: refresh sets it inside the lock, and FetchCallback clears it when a fetch fails.
 * config and request are volatile because they are read outside the lock.
 */
package host.abtest;

import android.content.Context;
import android.text.TextUtils;

import app.ads2.AbResultListener;
import app.ads2.AbTestListener;
import app.ads2.AbTestManager;
import app.ads2.RequestRunner;
import app.loader.Dispatcher;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.data.component.AbProperties;

import common.sdk.util.PrefsHelper;

import dalnetro.core.DalneTroManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The DalneTro side's A/B config (DalneTroComponents' AbHelper): the last answer of the A/B
 * service, kept in prefs as "cfg_json", and the request that refreshes it (one at a time).
 * AbTestListener stores a good answer in {@link #config}.
 */
public class AbConfigManager {

    public static volatile AbConfigManager instance;

    public final Context context;
    public final PrefsHelper prefs;
    public volatile AbConfig config;
    public volatile AbTestManager.AbTestHandler request;

    public AbConfigManager(Context context) {
        this.context = context;
        this.prefs = new PrefsHelper(context, "dalnetro_ab", "");
        // A saved string that does not parse leaves config null, so getProperties returns empty
        // properties and refresh(false) still fetches.
        String saved = prefs.preferences.getString(prefs.getKey("cfg_json"), null);
        if (!TextUtils.isEmpty(saved)) {
            try {
                config = AbConfig.parse(new JSONObject(saved));
            } catch (JSONException e) {
                config = null;
            }
        }
    }

    /**
     * Double-checked locking on the volatile instance builds the manager once; it keeps the
     * application context, so a passed-in activity is not held.
     */
    public static AbConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AbConfigManager.class) {
                if (instance == null) {
                    instance = new AbConfigManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The properties in force: the last answer, or empty ones before any. */
    public AbProperties getProperties() {
        // Reads the volatile field once, so the null check and the return see the same object.
        AbConfig current = config;
        return current != null ? current : new AbProperties(new JSONObject());
    }

    /**
     * Asks the A/B service for the config in the background; unless force is set, only while
     * nothing is kept. Does nothing while a request runs.
     */
    public void refresh(boolean force) {
        AbTestManager.AbTestHandler handler;
        // Checking request and publishing the new handler under one lock keeps two concurrent
        // calls from both starting a request.
        synchronized (this) {
            if (request != null || (!force && config != null)) {
                return;
            }
            // The A/B request names its config by the url's "sid".
            String url = "?sid=" + context.getResources().getInteger(R.integer.dalnetro_ab_config_id);
            handler = new AbTestManager.AbTestHandler(context, url, DalneTroManager.getInstance().params,
                    new AbTestListener(AbTestManager.instance, new FetchCallback(this)));
            request = handler;
        }
        // Posted after the lock is released, so dispatching never runs while the lock is held.
        Dispatcher.post(new RequestRunner(handler));
    }

    /** Ends a request: a failure keeps the config there was. */
    public static class FetchCallback implements AbResultListener {
        public final AbConfigManager manager;

        public FetchCallback(AbConfigManager manager) {
            this.manager = manager;
        }

        @Override
        public void onFetchFailed(String message, int code) {
            // Clearing request lets the next refresh start; config stays as it was.
            manager.request = null;
        }
    }
}
