// Shared switches of the ad platform stand-ins (AppLovin, MoPub, GDT, TT): their ads load, show
// and close on the main looper; a test can make loads fail, make a show close before the reward,
// or have the user click during a show. log keeps what the stand-ins did, in order; reset() also
// forgets the ads the stand-ins hold ready.
package adstandin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdStandIn {
    /** Error code of a failed load. */
    public static final int ERROR_NO_FILL = 3;

    public static volatile boolean failLoads;
    public static volatile boolean closeBeforeReward;
    public static volatile boolean clickOnShow;
    /** "platform.kind.action:adUnit" for each load and show. */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    public static void reset() {
        failLoads = false;
        closeBeforeReward = false;
        clickOnShow = false;
        log.clear();
        com.applovin.mediation.ads.MaxRewardedAd.instances.clear();
        com.mopub.mobileads.MoPubRewardedVideos.ready.clear();
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** One load, answered on the main looper: loaded, or failed while loads fail. */
    public static void load(String entry, Runnable loaded, Runnable failed) {
        log.add(entry);
        post(failLoads ? failed : loaded);
    }

    /** The steps of one show, posted in order: shown, click (if set), reward (unless closed before), close. */
    public static void show(String entry, Runnable shown, Runnable clicked, Runnable rewarded, Runnable closed) {
        log.add(entry);
        post(shown);
        if (clickOnShow) post(clicked);
        if (!closeBeforeReward && rewarded != null) post(rewarded);
        post(closed);
    }
}
