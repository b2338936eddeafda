package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cs.bd.ad.AdModuleLoader;
import com.cs.bd.dalnetro.core.ad.mediation.MediationLinker;
import com.cs.statistic.StatisticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adstandin.AdStandIn;
import ads.mediation.linker.MediationAdSource;
import app.host.AdHost;
import dalnetro.core.HasAnyLoadedCallable;
import dalnetro.core.DalneTroManager;
import testutil.AppHost;

/** Issue 7, jobs 1 and 2: the DalneTro screens' reward ad and whether one is cached. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    Activity activity;
    int moduleId;

    @Before
    public void setUp() {
        activity = AdTestSupport.activity();
        moduleId = MediationLinker.rewardModuleId(activity);
        // The ad SDK's module names an AppLovin reward video.
        AdModuleLoader.put(moduleId, 50, 4, "max-reward", null);
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    MediationAdSource loadedAd() {
        MediationAdSource ad = MediationLinker.getInstance().getAd(activity, moduleId);
        AdTestSupport.idle();
        assertTrue(ad.asRequester().isLoaded());
        return ad;
    }

    @Test
    public void rewardAdShowsReportsAndRewardsThenLoadsAgain() {
        MediationAdSource ad = loadedAd();
        assertEquals(Arrays.asList("applovin.reward.load:max-reward"), AdStandIn.log);
        AdTestSupport.Events events = new AdTestSupport.Events();
        ad.createAd(new AdHost()).setListener(events);
        AdStandIn.clickOnShow = true;

        assertTrue(ad.asRequester().show(activity, activity));
        AdTestSupport.idle();

        // After the close the next ad is loaded for the next show.
        assertEquals(Arrays.asList("shown", "clicked", "rewarded", "closed", "loaded"), events.list);
        String unit = moduleId + "||50_4||max-reward";
        assertTrue(StatisticsManager.uploaded.contains("ad_show||" + unit));
        assertTrue(StatisticsManager.uploaded.contains("ad_click||" + unit));
        assertEquals(2, AdModuleLoader.requests.size());
        assertTrue(ad.asRequester().isLoaded());
        assertFalse(ad.isShowing());
    }

    @Test
    public void rewardAdClosedBeforeTheRewardGrantsNothing() {
        MediationAdSource ad = loadedAd();
        AdTestSupport.Events events = new AdTestSupport.Events();
        ad.createAd(new AdHost()).setListener(events);
        AdStandIn.closeBeforeReward = true;

        ad.asRequester().show(activity, activity);
        AdTestSupport.idle();

        assertEquals(Arrays.asList("shown", "closed", "loaded"), events.list);
    }

    @Test
    public void hasAnyLoadedOnceARewardAdIsCached() throws Exception {
        boolean[] flags = new boolean[1];
        HasAnyLoadedCallable hasAnyLoaded = new HasAnyLoadedCallable(DalneTroManager.getInstance(), flags);
        assertFalse(hasAnyLoaded.call());

        MediationLinker.getInstance().getAd(activity, moduleId);
        assertFalse(hasAnyLoaded.call());
        AdTestSupport.idle();

        assertTrue(hasAnyLoaded.call());
        assertTrue(flags[0]);
    }
}
