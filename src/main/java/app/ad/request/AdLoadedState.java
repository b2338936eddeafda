/*
 * Holds the loaded ad. On entry it stores the wrapper, lets the matching opt decorate it and tells
 * the listeners. show goes through the opt at most once per wrapper by marking the wrapper with
 * ONCE_SHOW. canReset destroys the ad and returns to AdCreatedState.
 */
package app.ad.request;

import android.app.Activity;
import android.content.Context;

import app.ad.opt.AdOptBase;
import app.util.AdLogger;

/** An ad is loaded: it can be shown once, then reset for the next load. */
public class AdLoadedState extends AdState {
    public static final String ONCE_SHOW = "ad_label.once_show";

    public AdWrapper wrapper;

    @Override
    public void onStart(Object arg) {
        wrapper = (AdWrapper) arg;
        AdOptBase opt = requester.findOpt(wrapper.adObject);
        if (opt != null) {
            opt.decorate(requester, wrapper);
        }
        AdLogger.i(tag, "onStart: 广告加载成功 ", wrapper.adObject);
        requester.dispatcher.onLoaded(requester);
    }

    @Override
    public AdWrapper getWrapper() {
        return wrapper;
    }

    @Override
    public boolean canReset() {
        destroyAd();
        machine.switchTo(AdCreatedState.class, null);
        return true;
    }

    /** Shows the ad through its opt, once; false when it is already shown or not available. */
    @Override
    public boolean show(Activity activity, Context context) {
        AdOptBase opt = requester.findOpt(wrapper.adObject);
        // There are three refusals: no opt matches the object, the wrapper already carries the
        // ONCE_SHOW mark, or the opt says the ad is not available.
        if (opt == null || Boolean.TRUE.equals(wrapper.extras.get(ONCE_SHOW)) || !opt.isAvailable(wrapper)) {
            AdLogger.i(tag, "show: 广告不可展示");
            return false;
        }
        // The mark is set before the opt shows, so a second call is refused even if this show
        // throws.
        wrapper.put(ONCE_SHOW, Boolean.TRUE);
        opt.show(requester, activity, context, wrapper.adObject);
        return true;
    }

    /** Destroys the platform ad through its opt and forgets it. */
    public void destroyAd() {
        AdWrapper ad = wrapper;
        // The field is cleared before the opt runs, so a second destroyAd, such as the one from
        // AdDestroyedState, finds null and returns.
        wrapper = null;
        if (ad == null) return;
        AdOptBase opt = requester.findOpt(ad.adObject);
        if (opt != null) {
            opt.destroy(requester, ad.adObject);
        }
    }
}
