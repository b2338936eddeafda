/*
 * Test helpers: activity() points the global context at the Robolectric application and returns a
 * set-up activity; Events records each listener callback as a short name, so a test can compare
 * the list with an expected order.
 */
package ads;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.request.AdRequester;
import app.global.Globals;

/** What the ad tests share: an activity to load on and an event record. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    /** An activity to load on; the platform listeners register with its application. */
    static Activity activity() {
        // Set before the activity is built, so the global context is in place while it is created
        // and afterwards.
        Globals.context = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the returned activity is resumed.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records a requester's events by name, in order. */
    static class Events extends AdRequester.AdListener {
        /**
         * Never cleared here; one Events per ad keeps the records of different ads apart.
         */
        final List<String> list = new ArrayList<>();

        @Override
        public void onLoaded(AdRequester req) {
            list.add("loaded");
        }

        @Override
        public void onError(AdRequester req, int errCode) {
            // The error code is dropped; only the fact that an error happened is recorded.
            list.add("error");
        }

        @Override
        public void onShown(AdRequester req) {
            list.add("shown");
        }

        @Override
        public void onClicked(AdRequester req) {
            list.add("clicked");
        }

        @Override
        public void onRewarded(AdRequester req) {
            list.add("rewarded");
        }

        @Override
        public void onClosed(AdRequester req) {
            list.add("closed");
        }

        @Override
        public void onDestroyed(AdRequester requester) {
            list.add("destroyed");
        }
    }
}
