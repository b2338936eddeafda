/*
 * Checks how a CachedMediationAd's state reacts to an opt that fails, to host destruction, to
 * cache expiry, and to an opt whose match check throws. BrokenOpt fails setup the way a missing
 * SDK class would, or passes setup and then throws from matches. setUp builds a fresh activity for
 * each test and tearDown resets the host.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.ad.AdModuleLoader;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.mediation.applovin.ApplovinInterstitialAdapter;
import ads.mediation.applovin.ApplovinRewardAdapter;
import ads.mediation.linker.CachedMediationAd;
import app.ad.AdOptType;
import app.ad.gdt.GDTInterstitialAdOpt;
import app.ad.opt.AdOpt;
import app.ad.request.AdDestroyedState;
import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.host.AdHost;
import testutil.AppHost;

/** The requester's state rules. */
@RunWith(RobolectricTestRunner.class)
public class RequesterStateTest {
    Activity activity;

    @Before
    public void setUp() {
        activity = AdTestSupport.activity();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /** An opt of a platform whose SDK is not there, or whose ad check throws. */
    static class BrokenOpt extends AdOpt {
        /**
         * true throws from setup; false lets setup through but still throws from matches.
         */
        final boolean sdkMissing;

        BrokenOpt(boolean sdkMissing) {
            super("BrokenOpt", new AdOptType(1, 1));
            this.sdkMissing = sdkMissing;
        }

        @Override
        public void setup(AdRequester requester) throws Throwable {
            // An Error rather than an Exception, as a missing class raises; the test expects the
            // requester to end destroyed instead of letting it escape.
            if (sdkMissing) throw new NoClassDefFoundError("com/example/Sdk");
            super.setup(requester);
        }

        @Override
        public boolean matches(Object adObject) {
            // Throws on every call, so findOpt has to skip it to reach a later opt.
            throw new IllegalStateException("broken check");
        }

        @Override
        public void show(AdRequester requester, Activity activity, Context context, Object adObject) {
        }
    }

    @Test
    public void noAvailableOptDestroysTheRequester() {
        // The only opt fails setup, so the constructor alone leaves the requester destroyed.
        CachedMediationAd ad = new CachedMediationAd("T", activity, null, 1, new BrokenOpt(true));

        assertTrue(ad.stateHolder.current instanceof AdDestroyedState);
        assertFalse(ad.prepare());
        // prepare refuses, and no load request reaches AdModuleLoader.
        assertTrue(AdModuleLoader.requests.isEmpty());
    }

    @Test
    public void destroyedOwnerHostDestroysTheRequesterAndItsAdAScreenHostOnlyDetaches() {
        // Platform 62, type 2, the same values the GDT interstitial row uses in the platform test.
        AdModuleLoader.put(2, 62, 2, "gdt-unit", "app1");
        CachedMediationAd ad = new CachedMediationAd("T", activity, null, 2, new GDTInterstitialAdOpt());
        AdHost host = new AdHost();
        AdTestSupport.Events events = new AdTestSupport.Events();
        // The true flag marks this host as the owner, as the test name says; the screen host added
        // by createAd below is not one.
        ad.attach(host, true).setListener(events);
        AdHost screen = new AdHost();
        AdTestSupport.Events screenEvents = new AdTestSupport.Events();
        ad.createAd(screen).setListener(screenEvents);
        ad.prepare();
        AppHost.idle();
        // Keeps the SDK ad object so the test can check later that it was destroyed.
        UnifiedInterstitialAD gdtAd = (UnifiedInterstitialAD) ad.getCurrentAd().adObject;

        // Destroying the screen host only detaches it: the ad stays loaded and the screen listener
        // gets no destroyed event.
        screen.destroy();
        assertTrue(ad.isLoaded());
        // Destroying the owner destroys the requester, the SDK ad and the current ad, and sends
        // destroyed only to the owner's listener.
        host.destroy();

        assertEquals(Arrays.asList("loaded"), screenEvents.list);
        assertTrue(ad.stateHolder.current instanceof AdDestroyedState);
        assertEquals(Arrays.asList("loaded", "destroyed"), events.list);
        assertTrue(gdtAd.destroyed);
        assertNull(ad.getCurrentAd());
        // Once destroyed, prepare never loads again.
        assertFalse(ad.prepare());
    }

    @Test
    public void cachedAdExpiresAfterCacheTimeAndPrepareLoadsAnother() {
        // Platform 50, type 4, with a null app id.
        AdModuleLoader.put(3, 50, 4, "max-unit", null);
        CachedMediationAd ad = new CachedMediationAd("T", activity, null, 3, new ApplovinRewardAdapter());
        ad.prepare();
        AppHost.idle();
        AdWrapper first = ad.getCurrentAd();
        assertTrue(ad.isCacheValid());
        // prepare returns false while a valid cached ad exists, so no second request is made.
        assertFalse(ad.prepare());

        // Moves the load time back by CACHE_TIME plus one, which puts the cache just past its
        // limit.
        first.loadTime -= CachedMediationAd.CACHE_TIME + 1;
        assertFalse(ad.isCacheValid());
        // An expired cache makes prepare start a new load.
        assertTrue(ad.prepare());
        AppHost.idle();

        assertNotSame(first, ad.getCurrentAd());
        assertTrue(ad.isCacheValid());
        // Two requests for module 3: the first load and the reload.
        assertEquals(Arrays.asList(3, 3), AdModuleLoader.requests);
    }

    @Test
    public void findOptSkipsAnOptWhoseCheckThrows() {
        AdModuleLoader.put(4, 20, 2, "max-inter", null);
        ApplovinInterstitialAdapter applovin = new ApplovinInterstitialAdapter();
        // Opts are tried in the order given: BrokenOpt first, then the applovin adapter.
        CachedMediationAd ad = new CachedMediationAd("T", activity, null, 4, new BrokenOpt(false), applovin);
        ad.prepare();
        AppHost.idle();

        assertTrue(ad.isLoaded());
        // findOpt gets past the throwing check and returns the applovin adapter.
        assertSame(applovin, ad.findOpt(ad.getCurrentAd().adObject));
        assertTrue(ad.show(activity, activity));
    }
}
