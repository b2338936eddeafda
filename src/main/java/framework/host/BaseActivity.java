/*
 * Builds its modules in onCreate, hands them to a new ActivityHost, and forwards each later
 * life-cycle call and the back key to that host.
 */
package framework.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity made of modules (onCreateModules), run by an ActivityHost.
 */
public abstract class BaseActivity extends Activity {
    public ActivityHost host;

    public abstract void onCreateModules(@NonNull Activity activity, @NonNull Context context, List<ActivityModule> list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must exist before modules are built and before any later callback reaches it.
        host = new ActivityHost(this);
        List<ActivityModule> list = new ArrayList<>();
        // The activity is passed twice, as both activity and context.
        onCreateModules(this, this, list);
        // savedInstanceState reaches each module's onCreate unchanged.
        host.onCreate(list, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        host.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        host.onPause();
    }

    @Override
    protected void onDestroy() {
        // The platform's onDestroy runs before the modules and ads are destroyed.
        super.onDestroy();
        host.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        host.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no listener consumed the key.
        if (!host.onBackKey()) {
            super.onBackPressed();
        }
    }
}
