/*
 * Runs every listed adapter through one loop: register a module for its platform, start loading a
 * second ad of the same platform, load and show the first ad, then check AdStandIn's call log and
 * the first ad's listener events. Because both ads load in the same idle, the loop also checks
 * that events do not cross from one ad to the other. tearDown resets the host so no state carries
 * into the next test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cs.bd.ad.AdModuleLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import adstandin.AdStandIn;
import ads.mediation.applovin.ApplovinInterstitialAdapter;
import ads.mediation.applovin.ApplovinRewardAdapter;
import ads.mediation.linker.CachedMediationAd;
import ads.mediation.mopub.MopubInterstitialAdapter;
import ads.mediation.mopub.MopubRewardAdapter;
import app.ad.gdt.GDTInterstitialAdOpt;
import app.ad.gdt.GDTRewardOutOpt;
import app.ad.opt.AdOptBase;
import app.ad.toutiao.TTRewardOutOpt;
import app.ad.toutiao.TTTemplateInterstitialOutOpt;
import app.host.AdHost;
import testutil.AppHost;

/** Each platform adapter loads and shows through its stand-in and relays its events. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAdapterTest {

    @After
    public void tearDown() {
        // Resets the shared host state after the test.
        AppHost.reset();
    }

    @Test
    public void eachAdapterLoadsShowsAndRelaysItsEvents() {
        Activity activity = AdTestSupport.activity();
        // Each row holds the adapter, the platform id and ad type passed to AdModuleLoader.put,
        // and the log prefix AdStandIn uses; type 4 rows expect a rewarded event, type 2 rows do
        // not.
        Object[][] platforms = {
                {new ApplovinRewardAdapter(), 50, 4, "applovin.reward"},
                {new ApplovinInterstitialAdapter(), 20, 2, "applovin.interstitial"},
                {new MopubRewardAdapter(), 39, 4, "mopub.reward"},
                {new MopubInterstitialAdapter(), 39, 2, "mopub.interstitial"},
                {new GDTRewardOutOpt(), 62, 4, "gdt.reward"},
                {new GDTInterstitialAdOpt(), 62, 2, "gdt.interstitial"},
                {new TTRewardOutOpt(), 64, 4, "tt.reward"},
                {new TTTemplateInterstitialOutOpt(), 64, 2, "tt.interstitial"},
        };
        // With clickOnShow on, each show also produces a click, so clicked is in every expected
        // list.
        AdStandIn.clickOnShow = true;
        int moduleId = 100;
        for (Object[] p : platforms) {
            // Ids start at 101 and rise by one per row; the second ad uses id plus 50, for example
            // 151, which never meets 101 to 108.
            moduleId++;
            String unit = "unit" + moduleId;
            // Registers the module so the ad's load finds its platform, type, unit and app id.
            AdModuleLoader.put(moduleId, (Integer) p[1], (Integer) p[2], unit, "app1");
            CachedMediationAd ad = new CachedMediationAd("T", activity, null, moduleId, (AdOptBase) p[0]);
            AdTestSupport.Events events = new AdTestSupport.Events();
            ad.createAd(new AdHost()).setListener(events);
            // A second ad of the platform loads at the same time and keeps its own events.
            AdModuleLoader.put(moduleId + 50, (Integer) p[1], (Integer) p[2], unit + "b", "app1");
            CachedMediationAd other = new CachedMediationAd("T", activity, null, moduleId + 50, (AdOptBase) p[0]);
            AdTestSupport.Events otherEvents = new AdTestSupport.Events();
            other.createAd(new AdHost()).setListener(otherEvents);
            other.prepare();
            // Clears what earlier rows and the second ad's setup logged, so the check below sees
            // only this row's calls.
            AdStandIn.log.clear();

            ad.prepare();
            AppHost.idle();
            // The second ad's load is logged during the same idle as the first; removing it leaves
            // only the first ad's calls for the exact comparison below.
            AdStandIn.log.remove(p[3] + ".load:" + unit + "b");
            // The second ad gets only loaded, so the first ad's show, click and close never reach
            // its listener.
            assertEquals(String.valueOf(p[3]), Arrays.asList("loaded"), otherEvents.list);
            // show returns true when a loaded ad was shown.
            assertTrue(p[3] + " shown", ad.show(activity, activity));
            AppHost.idle();

            // Exactly one load and then one show for this row's unit.
            assertEquals(Arrays.asList(p[3] + ".load:" + unit, p[3] + ".show:" + unit), AdStandIn.log);
            // For type 4, rewarded comes after clicked and before closed.
            List<String> expected = (Integer) p[2] == 4
                    ? Arrays.asList("loaded", "shown", "clicked", "rewarded", "closed")
                    : Arrays.asList("loaded", "shown", "clicked", "closed");
            assertEquals(String.valueOf(p[3]), expected, events.list);
        }
    }
}
