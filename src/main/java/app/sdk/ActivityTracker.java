/*
 * Counts the activities that are currently started and remembers the most recently resumed one, as
 * application lifecycle callbacks. The count rises on each start and falls on each stop. So each
 * move from zero to one started activity calls GameSdkApi.upStatic: the first start in the process
 * and every start after all activities had stopped.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fungameplay.gamesdk.GameSdkApi;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public Activity currentActivity;

    public int startedCount;

    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        activity.getLocalClassName();

        // Exactly 1 means no other activity is started; for example, a stop takes the count from 1
        // to 0, and the next start brings it back to 1, so upStatic runs again.
        if (startedCount == 1){
            GameSdkApi.upStatic();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getLocalClassName();
        // No other callback here clears currentActivity, so after a pause or stop it still holds
        // the last resumed activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getLocalClassName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        String message = "onActivityStopped  " + activity + "，mCount= " + startedCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getLocalClassName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
