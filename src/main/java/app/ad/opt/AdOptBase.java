/*
 * Base of every opt. bind runs setup, which touches the SDK classes, so a missing SDK fails at
 * bind time. load registers the opt's type and outer loader in the context through registerLoader.
 * Once an ad is loaded, decorate runs, then isAvailable and show, and finally destroy; each acts
 * on a platform object that matches recognizes as this opt's.
 */
package app.ad.opt;

import android.app.Activity;
import android.content.Context;

import app.ad.AdOptType;
import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ads2.AdOptContext;

/**
 * One platform's way to load, show and destroy one type of ad for a requester. The requester
 * binds each opt; an opt whose SDK classes are missing fails to bind and is left out.
 */
public abstract class AdOptBase {
    public final String tag;
    public final AdOptType type;

    public AdOptBase(String tag, AdOptType type) {
        this.tag = tag;
        this.type = type;
    }

    /** Sets this opt up for the requester; throws when the platform SDK is not there. */
    public final void bind(AdRequester requester) throws Throwable {
        // bind is final, so every bind goes through setup; a subclass that overrides setup keeps
        // the class check only if it calls super.
        setup(requester);
    }

    public void setup(AdRequester requester) throws Throwable {
        // Touching the SDK classes throws NoClassDefFoundError when the SDK is missing.
        getAdClasses();
    }

    public Class[] getAdClasses() {
        return getSdkClasses();
    }

    public Class[] getSdkClasses() {
        // With no SDK classes listed, the check touches nothing, so bind never fails with this
        // default.
        return new Class[0];
    }

    /** Whether the platform ad object is one of this opt's. */
    public abstract boolean matches(Object adObject);

    /** Registers this opt's ad type and outer loader with the loader manager of one load. */
    public void load(AdRequester requester, AdOptContext context) {
        loadOutAd(requester, context);
    }

    public void loadOutAd(AdRequester requester, AdOptContext context) {
    }

    public void registerLoader(AdOptContext context, AdLoadListener loader) {
        // The type is added to the ad set the SDK loads, and the loader is filed under that same
        // type as its key.
        context.addAdType(type);
        context.putLoader(type, loader);
    }

    /** Called once the ad is loaded, before anyone shows it. */
    public void decorate(AdRequester requester, AdWrapper wrapper) {
    }

    public abstract void show(AdRequester requester, Activity activity, Context context, Object adObject);

    public void destroy(AdRequester requester, Object adObject) {
    }

    /** Whether the loaded ad can be shown now. */
    public boolean isAvailable(AdWrapper wrapper) {
        return isReady(wrapper);
    }

    public boolean isReady(AdWrapper wrapper) {
        // By default any non-null loaded object counts as ready; an opt can require more by
        // overriding isReady or isAvailable.
        return wrapper.adObject != null;
    }

    @Override
    public String toString() {
        return tag + "(" + type + ")";
    }
}
