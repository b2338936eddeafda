/*
 * Base of a page part with empty life-cycle callbacks that ActivityHost calls.
 */
package framework.host;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * One part (view, presenter) of a BaseActivity; it gets the activity's life cycle through its host.
 */
public abstract class ActivityModule {
    public ActivityHost host;

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The module of the same activity that is an instance of cls. */
    public <T> T getModule(Class<T> cls) {
        // host is set by ActivityHost.onCreate; before that this throws NullPointerException.
        return host.getModule(cls);
    }
}
