/*
 * Provides what the Robolectric page tests share: AppHost start, idle and reset, the device
 * account on RewardsServer found by the app's did, opening the activity the app started, answering
 * an image pick, and reading the recorded requests and the texts of list rows. tearDown resets
 * AppHost after every test, so each test calls start() itself before it opens a page.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.cs.bd.dalnetro.core.data.component.DalneTroComponents;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rewards.RewardsServer;
import testutil.AppHost;

/** What the page tests share: the host, the pages the app starts and what the server saw. */
public abstract class PagesTest {

    void start() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    static void idle() {
        AppHost.idle();
    }

    /** Lets delayed main-thread work (the slot's reels) run. */
    static void idleFor(long seconds) {
        // idleMainLooper moves the clock forward and runs the tasks that become due; idle() then
        // runs any work those tasks posted.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        idle();
    }

    static String did() {
        // The did comes from the app's settings and is the key under which RewardsServer keeps the
        // device's account.
        return DalneTroComponents.from(AppHost.application).getSettings().getDid();
    }

    static RewardsServer.Device device() {
        return RewardsServer.device(did());
    }

    /** Builds the next activity the app (the service or a page) started, which must be of cls. */
    static <T extends Activity> T open(Class<T> cls) {
        // The start is taken from the application's shadow, so a start made by the service and one
        // made by a page are found the same way.
        Intent intent = shadowOf(AppHost.application).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the recorded intent so that it receives the extras, and
        // setup() takes it to the resumed state.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Answers the image pick the activity started with a small picture file. */
    static void pickImage(Activity activity) throws Exception {
        // The pick must have been started for a result, or there is no request to answer.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The 8x8 PNG's size goes into the content URI, and the stream registered for that URI
        // returns the PNG's bytes.
        Uri uri = Uri.parse("content://media/picked/" + png.size());
        shadowOf(AppHost.application.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result goes back with RESULT_OK and the URI as data, just like a real picker's
        // reply.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** The requests to the path, as "METHOD path". */
    static List<String> calls(String path) {
        List<String> calls = new ArrayList<>();
        for (RewardsServer.Req req : new ArrayList<>(RewardsServer.requests)) {
            // A null path keeps every request.
            if (path == null || req.path.equals(path)) {
                calls.add(req.method + " " + req.path);
            }
        }
        return calls;
    }

    /** The texts of the TextViews with this id inside the group, in order. */
    static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Rows with no view of this id, or whose view is not a TextView, are skipped.
            View v = group.getChildAt(i).findViewById(id);
            if (v instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) v).getText().toString());
            }
        }
        return texts;
    }
}
