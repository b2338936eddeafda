/*
 * Adapts an AdSession to the SDK's outer listener. A successful load becomes a one-element result
 * list. Errors, shows, clicks and closes pass through unchanged, while the reward goes to the
 * requester's event handler instead.
 */
package app.ads2;

import com.cs.bd.ad.params.OuterAdLoader;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.Collections;

import app.ad.request.AdEventHandler;

/**
 * Relays one outer load to the ad SDK: the load result and the show, click and close go to the
 * SDK's listener, the reward to the requester.
 */
public class AdSessionImpl implements AdSession {
    public final OuterAdLoader.OuterSdkAdSourceListener listener;
    public final AdEventHandler callback;

    public AdSessionImpl(OuterAdLoader.OuterSdkAdSourceListener listener, AdLoadParam source, AdEventHandler callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Object adObject) {
        // The ad object is wrapped in an SdkAdSourceAdWrapper inside an immutable singleton list,
        // which is the form onFinish takes.
        listener.onFinish(Collections.singletonList(new SdkAdSourceAdWrapper(adObject)));
    }

    @Override
    public void onError(int code) {
        listener.onException(code);
    }

    @Override
    public void onShown(Object adObject) {
        listener.onAdShowed(adObject);
    }

    @Override
    public void onClicked(Object adObject) {
        listener.onAdClicked(adObject);
    }

    @Override
    public void onClosed(Object adObject) {
        listener.onAdClosed(adObject);
    }

    @Override
    public void onRewarded(Object adObject) {
        // The reward is the only event that skips the SDK listener; the handler receives the
        // platform object.
        callback.onRewarded(adObject);
    }
}
