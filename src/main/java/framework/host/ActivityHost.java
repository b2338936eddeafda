/*
 * Runs a BaseActivity's modules: binds them, forwards each life-cycle call in list order, and
 * offers the back key to listeners in registration order until one consumes it. Modules find each
 * other through getModule, and attached ads are destroyed after the modules.
 */
package framework.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.host.AdHost;
import frame.host.base.HostActivity;

/**
 * The host of a BaseActivity's modules: hands them the life cycle and the back key, and lets them
 * find each other.
 */
public class ActivityHost extends HostActivity {
    /**
     * Order of this list is the order of every forwarded callback.
     */
    public final List<ActivityModule> modules = new ArrayList<>();
    public final List<BackKeyListener> backKeyListeners = new ArrayList<>();
    /** Ads attached to this page are destroyed with it. */
    public final AdHost adHost = new AdHost();

    public ActivityHost(Activity activity) {
        super(activity);
    }

    public static Intent newIntent(Context context, Class<? extends Activity> cls) {
        return new Intent(context, cls);
    }

    /** Starts the activity; from a context that is no activity (the service) in a new task. */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // makes the platform throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void addBackKeyListener(BackKeyListener listener) {
        backKeyListeners.add(listener);
    }

    public <T> T getModule(Class<T> cls) {
        for (ActivityModule module : modules) {
            // The first module in list order that is an instance of cls wins, so a superclass or
            // interface also matches.
            if (cls.isInstance(module)) {
                return cls.cast(module);
            }
        }
        return null;
    }

    public void onCreate(List<ActivityModule> list, Bundle savedInstanceState) {
        // Every module is bound and listed before any onCreate runs, so a module's onCreate can
        // already find modules later in the list.
        for (ActivityModule module : list) {
            module.host = this;
            modules.add(module);
        }
        for (ActivityModule module : list) {
            module.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        for (ActivityModule module : modules) {
            module.onResume();
        }
    }

    public void onPause() {
        for (ActivityModule module : modules) {
            module.onPause();
        }
    }

    public void onDestroy() {
        for (ActivityModule module : modules) {
            module.onDestroy();
        }
        // Ads are destroyed after every module's onDestroy.
        adHost.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityModule module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** @return true when a listener consumed the key. */
    public boolean onBackKey() {
        // Listeners are asked in the order they were added; the first that returns true stops the
        // rest.
        for (BackKeyListener listener : backKeyListeners) {
            if (listener.onBackKey()) {
                return true;
            }
        }
        return false;
    }
}
