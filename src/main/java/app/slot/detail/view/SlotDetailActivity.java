/*
 * Activity for the slot detail screen. start launches it through ActivityHost, and onCreateModules
 * registers a SlotDetailView and then a SlotDetailPresenter as the modules that do the screen's
 * work.
 */
package app.slot.detail.view;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import framework.host.ActivityHost;
import framework.host.ActivityModule;
import framework.host.BaseActivity;

import java.util.List;

public class SlotDetailActivity extends BaseActivity {
    
    public static void start(Context context) {
        ActivityHost.start(context, ActivityHost.newIntent(context, SlotDetailActivity.class));
    }
    
    @Override
    public void onCreateModules(@NonNull Activity activity, @NonNull Context context, List<ActivityModule> list) {
        list.add(new SlotDetailView());
        list.add(new SlotDetailPresenter());
    }
}
