/*
 * Starts one SDK load when the state is entered. It builds a loader manager that shares the
 * requester's adRecord and lets every opt register its ad type and outer loader there. It then
 * wraps the manager in an outer loader and asks the SDK to load the requester's module with a
 * fresh SdkListener. That listener moves the machine to AdLoadedState with the result, or back to
 * AdCreatedState when the load fails.
 */
package app.ad.request;

import com.cs.bd.ad.AdModuleLoader;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.params.AdSet;

import app.ad.opt.AdOptBase;
import app.ads2.AdLoaderManager;
import app.ads2.AdSourceWrapper;
import app.ads2.OuterAdLoaderImpl;
import app.util.AdLogger;

/**
 * Loading: every opt registers its ad type and outer loader, then the ad SDK is asked for the
 * requester's module and loads the module's ad unit through the matching outer loader. Success
 * moves to AdLoadedState; failure back to AdCreatedState, and the error goes to the attachments.
 */
public class ReadyState extends AdState {
    /** The listener of the load in progress; results of older loads are dropped. */
    public SdkListener current;

    @Override
    public void onStart(Object arg) {
        AdLoaderManager manager = new AdLoaderManager(requester.context, requester.source);
        manager.adRecord = requester.adRecord;
        for (AdOptBase opt : requester.opts) {
            // Every opt must register before the AdSet is built below, because the set is made
            // from the types they added.
            opt.load(requester, manager);
        }
        OuterAdLoaderImpl outerLoader = new OuterAdLoaderImpl(manager, tag, requester, manager.loaders, requester);
        current = new SdkListener();
        AdLogger.i(tag, "onStart: 开始加载广告, adId = ", requester.adId);
        AdModuleLoader.load(requester.context, requester.adId, new AdSet(manager.adTypes), outerLoader, current);
    }

    @Override
    public void onStop() {
        // Clearing current on exit makes this load's late results ignored.
        current = null;
    }

    /** Receives the ad SDK's answer for one load and the events of the ad it loaded. */
    public class SdkListener implements AdModuleLoader.Listener {
        @Override
        public void onAdInfoFinish(AdModuleInfoBean info) {
            // This compares against the outer field, so a listener from an earlier load, or any
            // result arriving after onStop, does nothing.
            if (current != this) return;
            machine.switchTo(AdLoadedState.class, new AdWrapper(requester, new AdSourceWrapper(info)));
        }

        @Override
        public void onAdFail(int code) {
            if (current != this) return;
            AdLogger.i(tag, "onAdFail: 广告加载失败 ", code);
            machine.switchTo(AdCreatedState.class, null);
            // The state switches before the error goes out, so a listener reacting to onError
            // finds the requester in AdCreatedState.
            requester.onError(code);
        }

        @Override
        public void onAdShowed(Object adObject) {
            // Show, click and close are not checked against current: they belong to an ad already
            // loaded and pass straight to the requester.
            requester.onShown(adObject);
        }

        @Override
        public void onAdClicked(Object adObject) {
            requester.onClicked(adObject);
        }

        @Override
        public void onAdClosed(Object adObject) {
            requester.onClosed(adObject);
        }
    }
}
