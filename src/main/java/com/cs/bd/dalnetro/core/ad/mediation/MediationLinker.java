/*
 * Keeps one reward-ad requester per ad module loaded for the DalneTro screens. The singleton
 * registers itself for activity events when constructed. Every resumed activity triggers getAd for
 * the reward module, which builds the requester on that activity the first time and asks it to
 * load. Every destroyed activity destroys the AdHost created for it. KeepLoaded reloads after each
 * close and drops a module's requester when it is destroyed, so the next resume builds a new one.
 * sources and hosts are accessed under this object's lock.
 */
package com.cs.bd.dalnetro.core.ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.dalnetro.core.R;

import java.util.HashMap;
import java.util.Map;

import ads.mediation.applovin.ApplovinInterstitialAdapter;
import ads.mediation.applovin.ApplovinRewardAdapter;
import ads.mediation.linker.CachedMediationAd;
import ads.mediation.linker.MediationAdSource;
import ads.mediation.linker.MediationAdapterReporter;
import ads.mediation.mopub.MopubInterstitialAdapter;
import ads.mediation.mopub.MopubRewardAdapter;
import app.ad.gdt.GDTInterstitialAdOpt;
import app.ad.gdt.GDTRewardOutOpt;
import app.ad.opt.AdOptBase;
import app.ad.request.AdRequester;
import app.ad.toutiao.TTRewardOutOpt;
import app.ad.toutiao.TTTemplateInterstitialOutOpt;
import app.host.AdHost;
import app.util.AdActivityLifeCycleCallbacks;
import dalnetro.core.DalneTroManager;

/**
 * The DalneTro side's reward ads: one cached requester per ad module, with every platform adapter,
 * built on an activity (the platforms load for an activity) and destroyed with it. Each activity
 * that comes to the front has the reward module loaded ahead; after a close the ad is loaded again.
 * <p>
 * A screen gets its ad with {@code getAd(activity, rewardModuleId(context))}; when
 * {@code asRequester().isLoaded()}, it attaches its host with {@code createAd(host).setListener(..)}
 * (onRewarded, then onClosed) and calls {@code asRequester().show(activity, context)}.
 */
public class MediationLinker extends AdActivityLifeCycleCallbacks {
    public static volatile MediationLinker sInstance;

    /**
     * Maps module id to requester, with at most one per module, built on whichever activity asked
     * first.
     */
    public final Map<Integer, MediationAdSource> sources = new HashMap<>();
    /**
     * Holds the AdHost of each activity that built a requester. An entry is removed and destroyed
     * when its activity is destroyed.
     */
    public final Map<Activity, AdHost> hosts = new HashMap<>();
    /**
     * One reporter is shared by every requester as its adRecord.
     */
    public final MediationAdapterReporter reporter = new MediationAdapterReporter();

    public MediationLinker() {
        // Registration happens here and is never undone, so the first getInstance call needs
        // DalneTroManager's application to be set already.
        DalneTroManager.getInstance().application.registerActivityLifecycleCallbacks(this);
    }

    public static MediationLinker getInstance() {
        if (sInstance == null) {
            synchronized (MediationLinker.class) {
                if (sInstance == null) {
                    sInstance = new MediationLinker();
                }
            }
        }
        return sInstance;
    }

    /** The ad module of the reward ads the slot and detail screens show. */
    public static int rewardModuleId(Context context) {
        return context.getResources().getInteger(R.integer.dalnetro_reward_ad_module_id);
    }

    /** Every platform adapter: the ad SDK's module picks the one that loads. */
    public static AdOptBase[] createOpts() {
        return new AdOptBase[]{
                new ApplovinRewardAdapter(), new MopubRewardAdapter(), new GDTRewardOutOpt(), new TTRewardOutOpt(),
                new ApplovinInterstitialAdapter(), new MopubInterstitialAdapter(), new GDTInterstitialAdOpt(),
                new TTTemplateInterstitialOutOpt()};
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs for every resumed activity of the application, so the first resume builds the
        // reward module's requester and each later resume prepares it again.
        getAd(activity, rewardModuleId(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdHost host;
        // The host is taken out under the lock and destroyed after the lock is released, so the
        // lock is not held during destroy.
        synchronized (this) {
            host = hosts.remove(activity);
        }
        if (host != null) {
            // Only activities that built a requester have a host. For any other activity the
            // removal returns null and nothing happens.
            host.destroy();
        }
    }

    /**
     * The module's requester, built on the activity when there is none, and asked to load (which
     * it does only when it has no valid ad and is not loading).
     */
    public synchronized MediationAdSource getAd(Activity activity, int moduleId) {
        MediationAdSource source = sources.get(moduleId);
        if (source == null) {
            // The requester is built with the activity that asked first. Later activities reuse it
            // until KeepLoaded's onDestroyed removes it.
            CachedMediationAd ad = new CachedMediationAd("RewardAd", activity,
                    DalneTroManager.getInstance().params, moduleId, createOpts());
            ad.adRecord = reporter;
            // With several modules, one activity can build more than one requester, and they then
            // share its host.
            AdHost host = hosts.get(activity);
            if (host == null) {
                host = new AdHost();
                hosts.put(activity, host);
            }
            // The KeepLoaded listener is attached before the first prepare below, so reloading
            // after a close and forgetting on destroy cover the very first ad too.
            ad.attach(host, true).setListener(new KeepLoaded(moduleId));
            sources.put(moduleId, ad);
            source = ad;
        }
        // Called on every getAd, for a new or a cached requester alike.
        source.asRequester().prepare();
        return source;
    }

    /** Whether any module has a loaded, valid ad that is not shown yet. */
    public synchronized boolean hasAnyLoaded() {
        // This checks every module, not only the reward module. An ad that is currently showing
        // does not count.
        for (MediationAdSource source : sources.values()) {
            if (source.isCacheValid() && !source.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Loads the next ad after a close; forgets a destroyed requester. */
    public class KeepLoaded extends AdRequester.AdListener {
        public final int moduleId;

        public KeepLoaded(int moduleId) {
            this.moduleId = moduleId;
        }

        @Override
        public void onClosed(AdRequester req) {
            // reset comes before prepare, so by the rule on getAd a new load starts once no valid
            // ad remains.
            req.reset();
            req.prepare();
        }

        @Override
        public void onDestroyed(AdRequester req) {
            // Removing the entry makes the next getAd build a new requester. The activity's host
            // stays in hosts until that activity is destroyed.
            synchronized (MediationLinker.this) {
                sources.remove(moduleId);
            }
        }
    }
}
